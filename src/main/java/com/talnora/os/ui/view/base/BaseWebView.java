/*
 * WebView that loads privacy.html or agreement.html, chosen by isPrivacy, under the game preferred
 * address from EfunResConfiguration. A plain WebViewClient keeps links inside the view.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnora.core.res.EfunResConfiguration;

/**
 * Shows the game's user agreement, or its privacy policy.
 */
public class BaseWebView extends WebView {

	public BaseWebView(Context context, boolean isPrivacy) {
		super(context);
		setWebViewClient(new WebViewClient());
		loadUrl(EfunResConfiguration.getGamePreferredUrl(context) + (isPrivacy ? "privacy.html" : "agreement.html"));
	}
}
