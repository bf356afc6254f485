/*
 * Shows a short general-error toast on a thread that the constructor starts.
 */
package valnorel;

import android.content.res.Resources;
import android.os.Looper;
import android.widget.Toast;

import com.valnorel.android.noinapp.app.R;

class ErrorToastTask implements Runnable {

    final CrashHandler handler;

    public ErrorToastTask(final CrashHandler handler) {
        this.handler = handler;
        Thread toastThread = new Thread(this);
        toastThread.start();
    }

    @Override
    public void run() {
        // A plain thread needs its own Looper before it can show a toast. Looper.loop then
        // processes the toast and does not return unless the looper is quit, which this code never
        // does.
        Looper.prepare();

        try {
            // If the string resource is missing, no toast is shown.
            Toast.makeText(this.handler.context,
                    this.handler.context.getString(R.string.toast_general_error),
                    Toast.LENGTH_SHORT).show();
        } catch (Resources.NotFoundException ex) {
            // Context resources could not be found
        }

        Looper.loop();

    }

}
