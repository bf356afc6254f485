/*
 * Builds a title-less dialog from the statistics layout and fills its three text views from a
 * stats snapshot each time update is called.
 */
package valnorel;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;

/**
 * Shows the media statistics of the current call's audio or video channel, its security and the
 * peer; InCallScreen refreshes it while it is showing.
 */
public class StatisticsDialog extends Dialog
{
  private final TextView securityView;
  private final TextView peerView;
  private final TextView valuesView;

  public StatisticsDialog(Context context)
  {
    super(context);
    // Must come before setContentView, since Android rejects window features that are requested
    // once the content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.statistics_layout);
    // A tap outside the dialog closes it.
    setCanceledOnTouchOutside(true);
    securityView = (TextView) findViewById(R.id.network_statistics_security_text);
    peerView = (TextView) findViewById(R.id.statistics_peer);
    valuesView = (TextView) findViewById(R.id.statistics_values);
  }

  public final void update(Context context, StatsSnapshot stats, String securityLabel,
      SecurityType securityType, String peerInfo)
  {
    securityView.setText(securityLabel);
    // Only ZRTP with SRTP gets the secure colour; every other security type, including null, gets
    // the not-secure colour.
    securityView.setTextColor(context.getResources().getColor(
        securityType == SecurityType.E_CALL_SECURITY_ZRTP_SRTP ? R.color.call_secure
            : R.color.call_not_secure));
    peerView.setText(peerInfo);
    // The eleven snapshot values fill the format string's placeholders in this order, so
    // reordering either side mislabels the numbers.
    valuesView.setText(context.getString(R.string.statistics_values, stats.getPacketsSent(),
        stats.getPacketsReceived(), stats.getBytesSent(), stats.getBytesReceived(),
        stats.getPacketsLost(), stats.getPacketsDuplicated(), stats.getRttMs(),
        stats.getJitterBuffer(), stats.getDelayMs(), stats.getCurrentInputLossPermill(),
        stats.getCurrentInputJitterMs()));
  }
}
