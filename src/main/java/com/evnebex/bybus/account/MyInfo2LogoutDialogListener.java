/*
 * Positive-button handler for the confirmation dialog. It dismisses the dialog and, when the saved
 * login way matches the mapped entry, logs out of the QQ SDK and clears the three stored QQ
 * parameters. It then runs the presenter's logout.
 */
package com.evnebex.bybus.account;

import android.content.DialogInterface;

import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.LoginWayConstants;

class MyInfo2LogoutDialogListener implements DialogInterface.OnClickListener {
	final MyInfo2LogoutConfirmListener confirmListener;

	MyInfo2LogoutDialogListener(MyInfo2LogoutConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String loginWay = MyApp.initApp().getAppParam(LoginWayConstants.loginWayKey, "");
		// The comparison is called on the mapped constant, not on the stored value, so an unset
		// parameter falls back to its default instead of being dereferenced.
		if (LoginWayConstants.loginWayNames.get("").equals(loginWay)) {
			// QQ的登出
			MyApp.initApp().qqAuth.logout(confirmListener.presenter.activity);
			// The stored QQ parameters are cleared only after the SDK logout call, so no saved id,
			// token or expiry stays behind for that login way.
			MyApp.initApp().setAppParam("qq_openid", null);
			MyApp.initApp().setAppParam("qq_access_token", null);
			MyApp.initApp().setAppParam("qq_expires_in", null);
		}
		// This runs for every login way, after any QQ cleanup.
		confirmListener.presenter.logout();
	}
}
