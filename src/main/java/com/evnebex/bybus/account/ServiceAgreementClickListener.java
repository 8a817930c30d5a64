/*
 * Opens the shared user agreement screen from registration, without extras; the registration
 * screen stays underneath.
 */
package com.evnebex.bybus.account;

import android.view.View;

import com.evnebex.common.account.UserAgreementActivity;
import com.evnebex.core.user.UserApp;

class ServiceAgreementClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	ServiceAgreementClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserApp.startActivityDirect(this.activity, UserAgreementActivity.class, false, null);
	}
}
