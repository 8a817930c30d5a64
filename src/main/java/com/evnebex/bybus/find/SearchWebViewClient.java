/*
 * Web client for the search helper's page. It loads followed links in place and toggles the
 * activity's progress bar.
 */
package com.evnebex.bybus.find;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps followed links in the search view; the progress bar shows while a page loads. */
class SearchWebViewClient extends WebViewClient {
	final SearchBaiduHelper helper;

	SearchWebViewClient(SearchBaiduHelper helper) {
		this.helper = helper;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true marks the link as handled here, after loadUrl above has already started
		// it.
		return true;
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		helper.activity.progressBar.setVisibility(View.VISIBLE);
	}

	public void onPageFinished(WebView view, String url) {
		helper.activity.progressBar.setVisibility(View.GONE);
	}
}
