package valnorel;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Shows a text view's text as dots once activated; until then the text is shown as is.
 */
public class MaskTransformation extends PasswordTransformationMethod
{
  private boolean active = false;

  public MaskTransformation(Context context)
  {
    // The context is neither kept nor used.
    super();
  }

  public final void activate()
  {
    // One way only: nothing in this class turns masking off again.
    this.active = true;
  }

  @Override
  public CharSequence getTransformation(CharSequence source, View view)
  {
    return this.active ? super.getTransformation(source, view) : source;
  }
}
