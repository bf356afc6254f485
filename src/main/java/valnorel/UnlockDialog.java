/*
 * Title-less dialog with a text view and one button; the button is wired to
 * UnlockGoldDismissListener, which dismisses the dialog.
 */
package valnorel;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;

/**
 * A Dialog that shows the given result text of unlocking the premium version.
 */
public class UnlockDialog extends Dialog {
    public UnlockDialog(Context context, String resultString) {
        super(context);
        
        // requestWindowFeature must come before setContentView, or the dialog throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.unlock_valnorel_gold_dialog_layout);
        
        TextView text = (TextView) this.findViewById(R.id.unlock_valnorel_gold_text);
        // resultString is shown as given; the dialog does no formatting or lookup of its own.
        text.setText(resultString);
        Button dismiss = (Button) this.findViewById(R.id.unlock_valnorel_gold_dilaog_button);
        dismiss.setOnClickListener(new UnlockGoldDismissListener(this));
    }

}
