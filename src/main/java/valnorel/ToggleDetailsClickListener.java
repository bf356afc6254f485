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
    // 0 is View.VISIBLE; each press swaps between visible and gone.
    if (this.dialog.detailsText.getVisibility() == 0)
    {
      this.dialog.detailsText.setVisibility(8);
      return;
    }
    this.dialog.detailsText.setVisibility(0);
  }
}
