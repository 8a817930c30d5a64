/*
 * Base callback for network requests that opens a progress dialog as soon as it is constructed,
 * unless showDialog is false. Subclasses must supply onSuccess. Non-success answers go through
 * onResult to onFailure, which does nothing by default, while errors and cancellation show a
 * toast.
 */
package com.evnebex.core.network;

import android.app.ProgressDialog;
import android.content.Context;

import com.evnebex.common.progress.ProgressDialogHelper;
import com.evnebex.core.utils.ToastUtil;

public abstract class RequestCallback {

	// 应答数据
	public abstract void onSuccess(Object responseData);

	/**
	 * By default every onResult call is routed to onFailure, so overriding this method bypasses
	 * onFailure.
	 */
	public void onResult(String result, String returnMessage) {
		onFailure(result, returnMessage);
	}

	// The server's answer other than "0000", for subclasses that take it under this name.
	public void onFailure(String result, String returnMessage) {
	}

	protected boolean showDialog = true;
	private Context context;
	private String message;

	public void onError(Throwable throwable) {
		ToastUtil.show(context, "" + throwable.getMessage());
	}

	public void onCancel() {

		ToastUtil.show(context, "请求已被中止");

	}

	public void onStart() {
	}

	public RequestCallback(Context context, ProgressDialog pd, boolean showDialog, String message) {
		super();
		this.showDialog = showDialog;
		this.context = context;
		this.message = message;
		// Runs after the fields are assigned, so the showDialog and message given as arguments are
		// used instead of the field default. It also runs before any subclass constructor body.
		showProgress();
	}

	public RequestCallback(Context context) {
		this(context, null, true, null);
	}

	public RequestCallback(Context context, String message) {
		this(context, null, true, message);
	}

	public RequestCallback(Context context, boolean showDialog) {
		this(context, null, showDialog, null);
	}

	public RequestCallback(Context context, boolean showDialog, String message) {
		this(context, null, showDialog, message);
	}


	public Context getContext() {
		return context;
	}

	private void showProgress() {
		if (showDialog)
			ProgressDialogHelper.create(context, null, message, null, false, null, false);
	}

}
