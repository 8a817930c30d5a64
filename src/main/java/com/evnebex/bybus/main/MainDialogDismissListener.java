/*
 * Dialog button listener whose click only dismisses the dialog it was called for, whichever button
 * index is passed.
 */
package com.evnebex.bybus.main;

import android.content.DialogInterface;

class MainDialogDismissListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	MainDialogDismissListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
