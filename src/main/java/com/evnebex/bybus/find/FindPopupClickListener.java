/*
 * Dismisses the find page's popup if one is showing. It then makes the page's dataInterface
 * address the app-wide server URL and loads it in the page's web view.
 */
package com.evnebex.bybus.find;

import android.view.View;

import com.evnebex.bybus.main.MyApp;

class FindPopupClickListener implements View.OnClickListener {

	final FindWebHost host;
	FindPopupClickListener(FindWebHost host){
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {
		if(host.webView.popWindow != null){
			host.webView.popWindow.dismiss();
		}
		MyApp.initApp().serverUrl = host.webView.dataInterface;
		host.webView.url          = MyApp.initApp().serverUrl;
		host.webView.getMWebView().loadUrl(host.webView.url);
	}

}
