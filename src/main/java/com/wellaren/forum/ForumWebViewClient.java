/*
 * WebViewClient for the message screen's WebView, tied to the fragment's progressBar.
 */
package com.wellaren.forum;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellaren.manager.BrowserManager;

/**
 * Hides the progress bar once the message is shown; its links open outside the app.
 */
final class ForumWebViewClient extends WebViewClient {
	private final ForumMessageFragment owner;

	ForumWebViewClient(ForumMessageFragment fragment, Activity activity) {
		owner = fragment;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// This only hides the bar; WebPageLoadTask shows it before the fetch.
		owner.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		BrowserManager.openUrl(url);
		// Returning true stops the WebView from loading the link itself, so BrowserManager alone
		// handles it.
		return true;
	}
}
