/*
 * Dialog base holding the rateOnDismiss flag and app reference that the rate listeners read.
 */
package valnorel;

import android.app.Dialog;

import com.valnorel.android.phone.ValnorelApp;

public class RateDialog extends Dialog {
    boolean rateOnDismiss;
    ValnorelApp app = ValnorelApp.getInstance();

    protected RateDialog() {
        super(null);
    }

}
