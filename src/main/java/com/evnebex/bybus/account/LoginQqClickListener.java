/*
 * Sends the QQ login button's tap to activity.statHelper.login(), which starts the QQ sign-in.
 */
package com.evnebex.bybus.account;

import android.view.View;

class LoginQqClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginQqClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.statHelper.login();
	}
}
