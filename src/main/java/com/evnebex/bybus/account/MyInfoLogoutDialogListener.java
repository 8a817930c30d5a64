/*
 * Positive-button handler that dismisses the dialog and then runs the presenter's logout directly,
 * with no login-way-specific cleanup before it.
 */
package com.evnebex.bybus.account;

import android.content.DialogInterface;

class MyInfoLogoutDialogListener implements DialogInterface.OnClickListener {

	final MyInfoLogoutConfirmListener listener;
	
	MyInfoLogoutDialogListener(MyInfoLogoutConfirmListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listener.presenter.logout();
	}

}
