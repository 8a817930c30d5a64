/*
 * On click, passes a share text built around UserApp's appName to DrawableUtils.shareText,
 * together with the settings activity and an empty second argument.
 */
package com.evnebex.common.set;

import android.view.View;

import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;

class ShareClickListener implements View.OnClickListener{
	final SettingsController owner;
	ShareClickListener(SettingsController ctrl) {
		owner = ctrl;
	}
	@Override
	public void onClick(View v) {
		String shareText = "" + UserApp.getInstance().appName + "";
		DrawableUtils.shareText(owner.activity, "", shareText);
	}
}
