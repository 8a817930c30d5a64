/*
 * Opens the registration screen from login and passes on the login screen's "isFinishLogin" extra.
 * The registration result comes back under request code 8001.
 */
package com.evnebex.bybus.account;

import android.content.Intent;
import android.view.View;

/**
 * Opens the bybus RegisterActivity; its result (request 8001) comes back to
 * LoginActivity.onActivityResult.
 */
class RegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, RegisterActivity.class);
		// RegisterActivity.finishWithResult passes isFinishLogin back only when it was sent here.
		intent.putExtra("isFinishLogin", this.activity.getIntent().getStringExtra("isFinishLogin"));
		// 8001 is the request code that LoginActivity.onActivityResult receives.
		this.activity.startActivityForResult(intent, 8001);
	}
}
