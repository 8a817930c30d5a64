/*
 * Handles the OK button of a JavaScript confirm dialog. Confirming the JsResult makes the page's
 * confirm() call return true.
 */
package com.evnebex.bybus.find;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmOkListener implements android.content.DialogInterface.OnClickListener {
	final SearchChromeClient chrome;
	private final JsResult result;

	ConfirmOkListener(SearchChromeClient chrome, JsResult result) {
		this.chrome = chrome;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
