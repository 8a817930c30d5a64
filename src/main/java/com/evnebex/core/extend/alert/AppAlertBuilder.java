/*
 * Each set*Button override records its slot (0 positive, 1 negative, 2 neutral) before passing the
 * call on. create attaches an OnShowListener that reads those flags when the dialog appears. For
 * each set slot it walks from the button up through every ancestor View, so a collapsed parent
 * becomes visible too. Since this lives in that listener, another setOnShowListener call on the
 * created dialog replaces it.
 */
package com.evnebex.core.extend.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewParent;

/**
 * The app's dialog builder. A stock AlertDialog hides a button whose label is empty (and the
 * whole button bar when all are), so a dialog whose labels are "" could not be answered. This
 * builder remembers which buttons were set and, once the dialog is shown, makes those buttons
 * (and the bar holding them) visible again, labels unchanged.
 */
public class AppAlertBuilder extends AlertDialog.Builder {

	private final boolean[] buttonSet = new boolean[3];

	public AppAlertBuilder(Context context) {
		super(context);
	}

	@Override
	public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		buttonSet[0] = true;
		return super.setPositiveButton(text, listener);
	}

	@Override
	public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		buttonSet[1] = true;
		return super.setNegativeButton(text, listener);
	}

	@Override
	public AlertDialog.Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
		buttonSet[2] = true;
		return super.setNeutralButton(text, listener);
	}

	@Override
	public AlertDialog create() {
		final AlertDialog dialog = super.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				int[] which = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
						DialogInterface.BUTTON_NEUTRAL };
				for (int i = 0; i < which.length; i++) {
					// Unset slots are skipped, so a button the caller never asked for stays
					// hidden.
					View view = buttonSet[i] ? dialog.getButton(which[i]) : null;
					for (; view != null; view = parentView(view)) {
						view.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		return dialog;
	}

	private static View parentView(View view) {
		ViewParent parent = view.getParent();
		// The walk stops at the first parent that is not a View, above the window's root view.
		return parent instanceof View ? (View) parent : null;
	}
}
