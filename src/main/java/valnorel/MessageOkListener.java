/*
 * Button handler that only dismisses the dialog it was pressed in.
 */
package valnorel;

import android.content.DialogInterface;

final class MessageOkListener implements DialogInterface.OnClickListener
  {
    @Override
    public final void onClick (DialogInterface dialog, int which)
    {
      dialog.dismiss();
    }
  }
