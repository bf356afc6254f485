/*
 * Accept button of the ZRTP dialog. It marks the connection's call as trusted in VoipContext, and
 * logs any CertServerException under the ZrtpDialogCreator tag instead of rethrowing it.
 */
package valnorel;

import android.content.DialogInterface;

final class ZrtpAcceptClickListener implements DialogInterface.OnClickListener
  {
    final Connection connection;

    ZrtpAcceptClickListener(Connection connection)
    {
      this.connection = connection;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
      try
        {
          VoipContext.getInstance().setConnectionTrust(this.connection.getCallId(), true);
        }
      catch (CertServerException e)
        {
          PhoneUtils.logException("ZrtpDialogCreator", e);
        }
    }
  }
