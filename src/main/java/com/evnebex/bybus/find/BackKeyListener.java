/*
 * Key listener that makes the hardware back key step back through the web view's page history
 * before it leaves the screen.
 */
package com.evnebex.bybus.find;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
	final SearchBaiduHelper helper;

	BackKeyListener(SearchBaiduHelper helper) {
		this.helper = helper;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handleBackKey = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			if (helper.activity.webView.canGoBack()) {
				helper.activity.webView.goBack();
				handleBackKey = true;
			}
		}
		// Key-up events, and back presses with no history left, return false, so the activity
		// handles them normally and closes.
		return handleBackKey;
	}
}
