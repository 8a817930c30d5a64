package com.evnebex.bybus.account;

import android.view.View;

import com.evnebex.bybus.set.MoreActivity;
import com.evnebex.core.user.UserApp;

/**
 * Opens the settings screen. The row carries unread_badge_view, the mirror of the main badge that
 * MoreActivity also shows on its update row.
 */
class PasswordLayoutClickListener implements View.OnClickListener {
	final AccountActivity activity;

	PasswordLayoutClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserApp.startActivityDirect(this.activity, MoreActivity.class, false, null);
	}
}
