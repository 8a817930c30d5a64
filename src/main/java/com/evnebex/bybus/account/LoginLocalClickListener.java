/*
 * Sends the local login button's tap to activity.loginHelper.login(), which runs the
 * phone-and-password login.
 */
package com.evnebex.bybus.account;

import android.view.View;

class LoginLocalClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginLocalClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.loginHelper.login();
	}
}
