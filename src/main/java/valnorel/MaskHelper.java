/*
 * Installs an activated MaskTransformation as a TextView's transformation method, which changes
 * how its text is displayed.
 */
package valnorel;

import android.content.Context;
import android.widget.TextView;

public class MaskHelper {
    public static void applyMask(TextView textView, Context context) {
        MaskTransformation mt = new MaskTransformation(context);
        mt.activate();
        textView.setTransformationMethod(mt);
    }
}
