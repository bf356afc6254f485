package valnorel;

import android.content.DialogInterface;

final class ZrtpRejectClickListener implements DialogInterface.OnClickListener
  {
    final Connection connection;

    ZrtpRejectClickListener(Connection zrtpNotification)
    {
      this.connection = zrtpNotification;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
      try
        {
          VoipContext.getInstance().setConnectionTrust(this.connection.getId(), false);
        }
      catch (CertServerException e)
        {
          CrashLogger.log("SecurityCheckDialogCreator", e);
        }
    }
  }
