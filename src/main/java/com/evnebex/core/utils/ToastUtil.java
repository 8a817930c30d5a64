/*
 * Every method ends in Toast.makeText(...).show(), so callers must be on a thread with a Looper,
 * normally the main thread. showToast, showMessage, showShort, showError and showWarning differ
 * from show only in name.
 */
package com.evnebex.core.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts. The other names are the same short toast under the names callers use.
 */
public class ToastUtil {

	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context context, String message) {
		// LENGTH_LONG keeps the message on screen longer than the short toast that the other
		// methods use.
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void showToast(Context context, String message) {
		show(context, message);
	}

	public static void showMessage(Context context, String message) {
		show(context, message);
	}

	public static void showShort(Context context, String message) {
		show(context, message);
	}

	public static void showError(Context context, String message) {
		// Errors and warnings look exactly like any other short toast.
		show(context, message);
	}

	public static void showWarning(Context context, String message) {
		show(context, message);
	}
}
