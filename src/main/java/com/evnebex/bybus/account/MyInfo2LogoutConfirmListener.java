/*
 * Click handler that builds an alert dialog on the presenter's activity and shows it. The positive
 * button hands off to MyInfo2LogoutDialogListener, and the negative button has no listener, so it
 * only closes the dialog.
 */
package com.evnebex.bybus.account;

import android.app.AlertDialog;
import android.view.View;

import com.evnebex.core.user.UserApp;

class MyInfo2LogoutConfirmListener implements View.OnClickListener {
	final MyInfo2Presenter presenter;

	MyInfo2LogoutConfirmListener(MyInfo2Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = UserApp.createAlertBuilder(presenter.activity);
		builder.setTitle("");
		builder.setMessage("");
		builder.setPositiveButton("", new MyInfo2LogoutDialogListener(this));
		builder.setNegativeButton("", null);
		builder.create().show();
	}
}
