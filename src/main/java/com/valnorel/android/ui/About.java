package com.valnorel.android.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import valnorel.BaseActivity;
import valnorel.VoipContext;

public class About extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		final VoipContext core = VoipContext.getInstance();
		final ValnorelApp app = ValnorelApp.getInstance();

		final String device = Build.BRAND;
		final String manufacturer = Build.MANUFACTURER;
		final String deviceModel = Build.MODEL;

		// Only the width is changed to match the parent; the other window attributes stay as they
		// were.
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(attr);

		final TextView productTitle = (TextView) findViewById(R.id.about_title);
		final TextView libraryRevisionNo = (TextView) findViewById(R.id.about_revision);
		final TextView copyrightLabel = (TextView) findViewById(R.id.about_copy);
		final TextView siteLabel = (TextView) findViewById(R.id.about_site);
		final TextView manufacturerLabel = (TextView) findViewById(R.id.about_manufacturer);
		final TextView deviceLabel = (TextView) findViewById(R.id.about_brand);
		final TextView modelLabel = (TextView) findViewById(R.id.about_model);

		productTitle.setText(getString(R.string.about_title, app.versionName));
		libraryRevisionNo.setText(getString(R.string.about_label_library_revision, core.getLibraryRevision()));
		copyrightLabel.setText(getString(R.string.about_label_copyright));
		// The site string is parsed as HTML, and LinkMovementMethod is set so its links respond to
		// taps.
		siteLabel.setText(Html.fromHtml(getString(R.string.about_label_site)));
		siteLabel.setMovementMethod(LinkMovementMethod.getInstance());
		manufacturerLabel.setText(getString(R.string.about_label_manufacturer, manufacturer));
		deviceLabel.setText(getString(R.string.about_label_brand, device));
		modelLabel.setText(getString(R.string.about_label_model, deviceModel));

		WebView webView = (WebView) findViewById(R.id.webview);
		String locale = Locale.getDefault().getLanguage();
		// Example: with language "de" the name becomes "aboutDE.html", and that asset is used only
		// if it exists.
		String aboutFile = "about"+locale.toUpperCase()+".html";
		
		boolean localized = false;
		try {
			// Lists the files at the root of the assets folder. If listing throws, localized stays
			// false and the generic page loads.
			String[] available = getResources().getAssets().list("");
			List<String> allAssets = Arrays.asList(available);
			if (allAssets.contains(aboutFile)) {
				localized = true;
			}
		}
		catch(IOException e) {
			// ignore
		}
		if (localized) {
			webView.loadUrl("file:///android_asset/about"+locale.toUpperCase()+".html");
		} else {
			webView.loadUrl("file:///android_asset/about.html");
		}
	}
}
