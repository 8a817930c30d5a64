/*
 * Click handler that starts ResetPasswordActivity from the held MyInfoActivity with a plain intent
 * carrying no extras; the info screen is not finished and stays underneath.
 */
package com.evnebex.bybus.account;

import android.content.Intent;
import android.view.View;

import com.evnebex.common.account.ResetPasswordActivity;

class MyInfoResetPasswordClickListener implements View.OnClickListener {
	final MyInfoActivity activity;

	MyInfoResetPasswordClickListener(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ResetPasswordActivity.class);
		activity.startActivity(intent);
	}
}
