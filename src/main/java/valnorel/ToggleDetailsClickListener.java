/*
 * Shows or hides the certificate dialog's error details on each press of its more button.
 */
package valnorel;

import android.view.View;

class ToggleDetailsClickListener
  implements View.OnClickListener
{
  final HttpsCertDialog dialog;
  
  ToggleDetailsClickListener(HttpsCertDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    // Each press swaps between visible and gone.
    if (this.dialog.detailsText.getVisibility() == View.VISIBLE)
    {
      // Returns here so the line below runs only when the text was hidden.
      this.dialog.detailsText.setVisibility(View.GONE);
      return;
    }
    this.dialog.detailsText.setVisibility(View.VISIBLE);
  }
}
