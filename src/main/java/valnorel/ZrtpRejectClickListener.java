/*
 * Reject button of the ZRTP dialog. It marks the connection's call as not trusted in VoipContext,
 * and logs any CertServerException under the ZrtpDialogCreator tag instead of rethrowing it.
 */
package valnorel;

import android.content.DialogInterface;

final class ZrtpRejectClickListener implements DialogInterface.OnClickListener
  {
    final Connection connection;

    ZrtpRejectClickListener(Connection connection)
    {
      this.connection = connection;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
      try
        {
          VoipContext.getInstance().setConnectionTrust(this.connection.getCallId(), false);
        }
      catch (CertServerException e)
        {
          PhoneUtils.logException("ZrtpDialogCreator", e);
        }
    }
  }
