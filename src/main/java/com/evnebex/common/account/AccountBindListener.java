/*
 * Button handler that, on each click, asks a new MessageLoader to load messages for the mobile
 * number UserApp currently holds.
 */
package com.evnebex.common.account;

import android.view.View;

import com.evnebex.core.user.UserApp;

class AccountBindListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountBindListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new MessageLoader().loadMessages(activity,UserApp.getInstance().getMobile());
	}
}
