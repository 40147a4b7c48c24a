/*
 * Fetches one message by module, box and message id and shows it in the WebView, or shows an error
 * in errorView. Before the fetch the error is hidden and the progress bar shown. On success
 * ForumWebViewClient hides the bar once the page finishes; on failure this task hides it.
 */
package com.wellaren.forum;

import android.view.View;
import android.webkit.WebView;

import com.wellaren.manager.ApiResult;
import com.wellaren.model.forum.ForumMessage;
import com.wellaren.task.AsyncTaskBase;
import com.wellaren.util.ErrorLogger;
import com.trucos.para.geometry.dash.R;

/**
 * Shows the message in the theme's text colour, which setupWebView gives errorView. Texts come from
 * the WebView's activity: the fragment may have been left meanwhile.
 */
final class WebPageLoadTask extends AsyncTaskBase {
	private final ForumMessageFragment owner;
	private final WebView webView;

	WebPageLoadTask(ForumMessageFragment fragment, WebView webView) {
		owner = fragment;
		this.webView = webView;
	}

	@Override
	protected final void onPreExecute() {
		owner.errorView.setVisibility(View.GONE);
		owner.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected final Object doInBackground() {
		try {
			return owner.appContext.forumManager.getMessage(owner.moduleId, owner.boxId, owner.messageId);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Object obj) {
		ApiResult result = (ApiResult) obj;
		if (result != null && result.success) {
			owner.message = (ForumMessage) result.data;
			// Keeps the low 24 bits of the colour and drops alpha: 0xDE000000 gives "#000000" and
			// 0xFFFFFFFF gives "#ffffff".
			String color = String.format("#%06x", owner.errorView.getCurrentTextColor() & 0xffffff);
			// baseUrl is the base that relative links and images in the body resolve against.
			webView.loadDataWithBaseURL(owner.baseUrl, "<body style=\"color:" + color + "\">" + owner.message.body,
					"text/html", "utf-8", null);
		} else {
			owner.progressBar.setVisibility(View.GONE);
			owner.errorView.setText(result == null ? webView.getContext().getString(R.string.standard_error_message)
					: result.message);
			owner.errorView.setVisibility(View.VISIBLE);
		}
	}
}
