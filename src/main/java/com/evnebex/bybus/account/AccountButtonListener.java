/*
 * Click handler for the integral row of AccountActivity. A logged-out user is sent to
 * LoginActivity. A logged-in user gets a profile screen chosen by login way, with a Bundle of
 * their details and the activity's integral.
 */
package com.evnebex.bybus.account;

import android.os.Bundle;
import android.view.View;

import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.LoginWayConstants;
import com.evnebex.core.user.UserApp;

class AccountButtonListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountButtonListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!MyApp.initApp().isLogin()) {
			MyApp.startLoginActivity(this.activity, LoginActivity.class);
			return;
		}

		String sex = UserApp.getInstance().getSex();
		String email = UserApp.getInstance().getEmail();
		String username = UserApp.getInstance().getRealName();
		String mobile = UserApp.getInstance().getMobile();
		// The width-tagged URL saved by AccountActivity.loadHeadPhoto, or null if none was ever
		// saved.
		String headPhotoUrl = UserApp.getInstance().getAppParam("HeadPhotoUrl", null);
		Bundle b = new Bundle();
		b.putString("mobile", mobile);
		b.putString("username", username);
		b.putString("email", email);
		b.putString("sex", sex);
		b.putString("integral", this.activity.integral);
		// Added only when the last loaded profile had a photo; otherwise the Bundle has no
		// headPhotoUrl key.
		if (this.activity.hasPhoto) {
			b.putString("headPhotoUrl", headPhotoUrl);
		}

		String loginWay = MyApp.initApp().getAppParam(
				LoginWayConstants.loginWayKey, "");
		// Local logins open MyInfoActivity, QQ logins open MyInfo2Activity, and any other stored
		// way opens nothing.
		if (LoginWayConstants.loginWayNames.get("local").equals(loginWay)) {
			UserApp.startActivityDirect(this.activity, MyInfoActivity.class, false, b);
		} else if (LoginWayConstants.loginWayNames.get("qq2").equals(
				loginWay)) {
			UserApp.startActivityDirect(this.activity, MyInfo2Activity.class, false, b);
		}
	}
}
