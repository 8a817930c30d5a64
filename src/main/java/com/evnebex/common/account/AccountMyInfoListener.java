/*
 * Opens MyInfoActivity with the activity's current mobile, real name, email and member id packed
 * into a Bundle.
 */
package com.evnebex.common.account;

import android.os.Bundle;
import android.view.View;

import com.evnebex.core.user.UserApp;

class AccountMyInfoListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountMyInfoListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle=new Bundle();
		bundle.putString("mobile", activity.mobile);
		bundle.putString("username", activity.realName);
		bundle.putString("email", activity.email);
		// The "sex" key carries memberId, so the receiving screen reads it under that key.
		bundle.putString("sex", activity.memberId);
		UserApp.startActivityDirect(activity, MyInfoActivity.class, false, bundle);
	}
}
