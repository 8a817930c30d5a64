/*
 * Response handler for a login-stat request from WelcomeActivity. On success it records the local
 * login way, flags the last-login stat as possibly changed, and saves the current session token
 * and time; error results are ignored.
 */
package com.evnebex.bybus.main;

import android.content.Context;

import com.evnebex.common.LoginWayConstants;
import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;

import java.util.Date;

/**
 * Records the local login way and the last login session and time.
 */
class LoginStatCallback extends BaseStore {
	final WelcomeActivity activity;
	
	LoginStatCallback(WelcomeActivity activity, Context context, boolean blocking) {
		super(context, blocking);
		this.activity = activity;
	}
	
	/**
	 * Errors are dropped: nothing is recorded or shown.
	 */
	@Override
	public void onResult(String errorCode, String apiResult) {
	}
	
	@Override
	public void onSuccess(Object result) {
		this.onLoginSuccess((ApiResponse)result);
	}
	
	public void onLoginSuccess(ApiResponse result) {
		UserApp.getInstance().setAppParam(LoginWayConstants.loginWayKey, (String) LoginWayConstants.loginWayNames.get("local"));
		UserApp.getInstance().putCityInfo("lastLoginStatMayChanged", "1");
		UserApp.getInstance().setAppParam("lastLoginSessionId", UserApp.getInstance().sessionToken);
		// Epoch milliseconds written as a decimal string.
		UserApp.getInstance().setAppParam("lastLoginTime", String.valueOf(new Date().getTime()));
	}
}
