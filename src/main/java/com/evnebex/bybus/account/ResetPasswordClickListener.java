/*
 * Opens the shared ResetPasswordActivity from MyInfo2Activity, with no extras in the intent.
 */
package com.evnebex.bybus.account;

import android.content.Intent;
import android.view.View;

import com.evnebex.common.account.ResetPasswordActivity;

class ResetPasswordClickListener implements View.OnClickListener {
	final MyInfo2Activity activity;

	ResetPasswordClickListener(MyInfo2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, ResetPasswordActivity.class);
		this.activity.startActivity(intent);
	}
}
