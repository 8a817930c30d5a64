/*
 * On click, runs VersionChecker.checkVersion with the settings activity; neither this listener nor
 * the controller changes state.
 */
package com.evnebex.common.set;

import android.view.View;

import com.evnebex.common.version.VersionChecker;

class VersionClickListener implements View.OnClickListener{
	final SettingsController owner;
	VersionClickListener(SettingsController ctrl) {
		owner = ctrl;
	}
	@Override
	public void onClick(View v) {
		VersionChecker.checkVersion(owner.activity);
	}
}
