/*
 * Title-less two-button dialog; both handlers get this dialog so they can dismiss it, and
 * TranslateYesListener also starts a view intent first.
 */
package valnorel;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;

import com.valnorel.android.noinapp.app.R;

/**
 * Asks the user to help translate the app; "yes" opens the translation
 * collaboration page.
 */
public class TranslateDialog extends Dialog {
	public TranslateDialog(Context context) {
		super(context);

		// Window features must be requested before setContentView, or the dialog throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.translate_dialog);

		Button yes = (Button) this
				.findViewById(R.id.translateDialogYes);
		Button no = (Button) this
				.findViewById(R.id.translateDialogNo);

		yes.setOnClickListener(new TranslateYesListener(TranslateDialog.this));
		no.setOnClickListener(new TranslateNoListener(TranslateDialog.this));
	}
}
