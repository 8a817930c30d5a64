/*
 * Closes the settings screen through the controller's activity when the view is clicked.
 */
package com.evnebex.common.set;

import android.view.View;

class SettingsFinishClickListener implements View.OnClickListener{
	final SettingsController owner;
	SettingsFinishClickListener(SettingsController ctrl) {
		owner = ctrl;
	}
	@Override
	public void onClick(View v) {
		owner.activity.finish();
	}
}
