/*
 * Shows the activity's progress bar when a page starts loading and hides it when loading finishes;
 * WebChromeProgressClient sets the bar's value in between.
 */
package valnorel;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnorel.android.ui.WebViewActivity;

public class WebViewPageClient extends WebViewClient {
    final WebViewActivity activity;

    public WebViewPageClient(WebViewActivity parent) {
        activity = parent;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        activity.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
