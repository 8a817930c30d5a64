/*
 * Chrome client for the search web view. It mirrors load progress in the activity's progress bar
 * and shows page JavaScript alerts and confirms as native dialogs.
 */
package com.evnebex.bybus.find;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evnebex.core.user.UserApp;

class SearchChromeClient extends WebChromeClient {
	final SearchBaiduHelper helper;

	SearchChromeClient(SearchBaiduHelper helper) {
		this.helper = helper;
	}

	public void onProgressChanged(WebView view, int newProgress) {
		helper.activity.progressBar.setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}

	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		AlertDialog.Builder b = UserApp.createAlertBuilder(helper.activity);
		b.setTitle("提示对话框");
		b.setMessage(message);
		b.setPositiveButton(android.R.string.ok, new AlertOkListener(this, result));
		// With cancel disabled, back and outside touches cannot dismiss the dialog, so the OK
		// button is the only way out and it settles the JsResult.
		b.setCancelable(false);
		b.create();
		b.show();
		// Returning true tells the web view that the dialog is handled here, so it shows none of
		// its own.
		return true;
	}

	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		AlertDialog.Builder b = UserApp.createAlertBuilder(helper.activity);
		b.setTitle("带选择的对话框");
		b.setMessage(message);
		b.setPositiveButton(android.R.string.ok, new ConfirmOkListener(this, result));
		b.setNeutralButton(android.R.string.cancel,new ConfirmCancelListener(this, result));
		// As with the alert, the dialog cannot be cancelled, so one of the two buttons always
		// settles the JsResult.
		b.setCancelable(false);
		b.create();
		b.show();
		return true;
	}

	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		// Prompts fall through to the web view's default handling.
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}
}
