/*
 * Title-less dialog with an OK button that dismisses it and a premium button that opens the
 * premium features screen; the premium button is wired first, then hidden if the purchase is
 * already recorded.
 */
package valnorel;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

/**
 * Shows what's new after an update. The premium features button is hidden
 * once the premium version is purchased.
 */
public class WhatsNewDialog extends Dialog {

    public WhatsNewDialog(Context context) {
        super(context);

        // Window features have to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.whats_new_dialog);

        ValnorelApp app = ValnorelApp.getInstance();

        Button goldButton = (Button) this.findViewById(R.id.newUpdatesValnorelGoldButton);
        goldButton.setOnClickListener(new GoldButtonListener(this));

        Button ok = (Button) this.findViewById(R.id.newUpdatesOkButton);
        ok.setOnClickListener(new WhatsNewDismissListener(this));
        // Checked once at construction, so a purchase made while the dialog is open does not hide
        // the button.
        if (app.isValnorelGoldPurchased()) {
            goldButton.setVisibility(View.GONE);
        }

    }
}
