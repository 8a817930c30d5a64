/*
 * Web view client for the community page: after each page finishes, it runs script that removes
 * the element with id "goback" if it exists, then hands on to the base client.
 */
package com.evnebex.bybus.sns;

import android.webkit.WebView;

import com.evnebex.common.webview.ShowWebView;

class SnsWebViewClient extends ShowWebView.FGWebViewClient {
	final MiniSNSActivity activity;
	
	SnsWebViewClient(MiniSNSActivity activity, ShowWebView showWebView){
		super(showWebView);
		this.activity = activity;
	}
	
	public void onPageFinished(WebView webView, String url) {
		// Runs on every finished page, so the element is removed again after each navigation.
		webView.loadUrl("javascript:var gobackObject = document.getElementById('goback');if (gobackObject != null){gobackObject.parentNode.removeChild(gobackObject);}");
		super.onPageFinished(webView, url);
	}
}
