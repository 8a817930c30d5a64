/*
 * Opens the shared ResetPasswordActivity from the account screen's password row.
 */
package com.evnebex.bybus.account;

import android.content.Intent;
import android.view.View;

import com.evnebex.common.account.ResetPasswordActivity;

/**
 * Opens the password change screen, as MyInfoResetPasswordClickListener does.
 */
class PasswordLayoutClickListener implements View.OnClickListener {
	final AccountActivity activity;

	PasswordLayoutClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, ResetPasswordActivity.class);
		// Started without a result, so the account screen is not told whether the password
		// changed.
		this.activity.startActivity(intent);
	}
}
