/*
 * Starts the QQ sign-in with all permissions and takes the SDK's reply. On success it saves the
 * openid, token and expiry time, sets the login way and login status, saves the user info, and
 * then calls afterLogin. An error shows the SDK message; a cancel does nothing.
 */
package com.evnebex.bybus.account;

import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.LoginWayConstants;
import com.evnebex.core.utils.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in. On success the QQ session is stored in the app params MyApp.loadUserInfo reads
 * (qq_expires_in as an absolute time in ms), the login way becomes qq2 and afterLogin runs.
 */
public class QqLoginController implements IUiListener {
	LoginActivity activity;

	public void setActivity(LoginActivity activity) {
		this.activity = activity;
	}

	void login() {
		// "all" requests every permission; the result comes back to this object's onComplete,
		// onError or onCancel.
		MyApp.initApp().qqAuth.login(this.activity, "all", this);
	}

	@Override
	public void onComplete(Object response) {
		JSONObject json = (JSONObject) response;
		MyApp app = MyApp.initApp();
		app.setAppParam("qq_openid", json.optString("openid"));
		app.setAppParam("qq_access_token", json.optString("access_token"));
		// The expiry is stored as a point in time, not a duration. For example, an expires_in of
		// 7776000 seconds becomes now plus 7776000000 ms. optLong keeps the multiplication in long
		// arithmetic.
		app.setAppParam("qq_expires_in", String.valueOf(System.currentTimeMillis()
				+ json.optLong("expires_in") * 1000));
		app.setAppParam(LoginWayConstants.loginWayKey, (String) LoginWayConstants.loginWayNames.get("qq2"));
		app.setLoginStatus(true);
		// Saved after the params and status are set, so what is saved includes them.
		app.saveUserInfo();
		this.activity.afterLogin();
	}

	@Override
	public void onError(UiError error) {
		ToastUtil.show(this.activity, error.errorMessage);
	}

	@Override
	public void onCancel() {
	}
}
