/*
 * Inflates the page layout, attaches page and progress clients that are each given this activity,
 * and loads the intent's data URI as a string.
 */
package com.valnorel.android.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.valnorel.android.noinapp.app.R;

import valnorel.WebChromeProgressClient;
import valnorel.WebViewPageClient;

/**
 * Shows the web page named by the intent's data, with a progress bar while it loads.
 */
public class WebViewActivity extends Activity {

    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);

        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        WebView webView = (WebView) findViewById(R.id.webview);
        // Both clients are set before loadUrl, so they see the first load.
        webView.setWebViewClient(new WebViewPageClient(this));
        webView.setWebChromeClient(new WebChromeProgressClient(this));

        Uri page = getIntent().getData();
        // Without data nothing loads and the view stays blank.
        if (page != null) {
            webView.loadUrl(page.toString());
        }
    }
}
