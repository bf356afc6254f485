/*
 * Enables a button only while a watched text field holds something other than whitespace.
 */
package valnorel;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.valnorel.android.ui.Dialer;

public class ButtonEnablingWatcher
  implements TextWatcher
{
  final Button button;
  final Dialer dialer;
  final EditText textField;
  
  public ButtonEnablingWatcher(Dialer dialer, EditText textField, Button button)
  {
    this.dialer = dialer;
    this.textField = textField;
    this.button = button;
  }
  
  @Override
  public void afterTextChanged(Editable editable)
  {
    // Reads the field itself, not the editable passed in. After trimming, "  " leaves the button
    // disabled and " 1" enables it.
    if (this.textField.getText().toString().trim().length() > 0) {
      this.button.setEnabled(true);
    } else {
      this.button.setEnabled(false);
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {}
}
