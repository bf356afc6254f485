/*
 * Copies page load progress, 0 to 100, onto the activity's progress bar.
 */
package valnorel;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valnorel.android.ui.WebViewActivity;

public class WebChromeProgressClient extends WebChromeClient {
    final WebViewActivity activity;

    public WebChromeProgressClient(WebViewActivity parent) {
        activity = parent;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        activity.progressBar.setProgress(progress);
        // At 100 the bar is reset to 0, so the next load starts from empty.
        if (progress == 100) {
            activity.progressBar.setProgress(0);
        }
    }
}
