/*
 * Manages one static progress dialog shared by all callers; each create dismisses any dialog
 * already showing before it builds a new one. requestTag names a network request that the back key
 * can cancel through cancelRequest. dismissedByUser becomes true only on that user cancel, and
 * create and dismiss reset it.
 */
package com.evnebex.common.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evnebex.core.network.NetClient;
import com.evnebex.core.user.UserApp;

public class ProgressDialogHelper {
	private static ProgressDialog dialog = null;

	public static boolean dismissedByUser = false;
	public static String requestTag = null;

	/**
	 * A dialog that is not showing is kept rather than nulled, so reshow can still display it.
	 */
	public static void dismiss() {
		dismissedByUser = false;

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public static void show(Context context) {
		create(context, null, null, null, false, null, true);
	}

	public static void show(Context context, String message) {
		create(context, null, message, null, false, null, true);
	}
	

	public static void create(Context context, String title, String message,
			DialogInterface.OnKeyListener keyListener, boolean cancelable,
			Integer style, boolean show) {
		dismissedByUser = false;

		if (title != null && title.length() == 0)
			title = "";
		// A null message becomes an empty string; title stays null unless given, and then no title
		// is set.
		if (message == null)
			message = "";

		dismiss();
		dialog = UserApp.createProgressDialog(context);
		if (style == null)
			dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
		dialog.setCancelable(cancelable);

		if (title != null)
			dialog.setTitle(title);

		dialog.setMessage(message);
		// Without a caller listener, the back key dismisses the dialog and cancels the request.
		if (keyListener == null)
			keyListener = new BackKeyListener();

		dialog.setOnKeyListener(keyListener);
		// With show false the dialog is only built; reshow displays it later.
		if (show) {
			dialog.show();
		}
	}

	public static void reshow() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Called from BackKeyListener; the request is cancelled only if a tag was set.
	 */
	static void cancelRequest() {
		dismissedByUser = true;
		
		if(ProgressDialogHelper.requestTag != null){
			NetClient.cancelUrl(ProgressDialogHelper.requestTag);
		}
	}
	
}
