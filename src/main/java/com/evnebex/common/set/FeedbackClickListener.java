/*
 * Click handler that opens FeedBackActivity from the settings activity through
 * UserApp.startActivityDirect, with false and no extras bundle.
 */
package com.evnebex.common.set;

import android.view.View;

import com.evnebex.core.user.UserApp;

class FeedbackClickListener implements View.OnClickListener{
	final SettingsController owner;
	FeedbackClickListener(SettingsController ctrl) {
		owner = ctrl;
	}
	@Override
	public void onClick(View v) {
		UserApp.startActivityDirect(owner.activity, FeedBackActivity.class, false, null);
	}
}
