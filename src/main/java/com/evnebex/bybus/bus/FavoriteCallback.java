/*
 * Reports the result of a favorite request sent by BusFavoriteHelper as toasts on that helper's
 * activity. Success shows a message with the line name given at construction, and onResult handles
 * error codes.
 */
package com.evnebex.bybus.bus;

import android.content.Context;

import com.evnebex.bybus.account.LoginActivity;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

class FavoriteCallback extends BaseStore {
	private final String lineName;
	final BusFavoriteHelper owner;

	FavoriteCallback(BusFavoriteHelper helper,
			Context context, boolean showDialog, String lineName) {
		super(context, showDialog);
		this.owner = helper;
		this.lineName = lineName;
	}

	@Override
	public void onSuccess(Object responseData) {
		showFavoriteSuccess((ApiResponse) responseData);
	}

	public void showFavoriteSuccess(ApiResponse response) {
		ToastUtil.showMessage(this.owner.activity, "收藏成功: " + this.lineName);
	}

	@Override
	public void onResult(String result, String returnMessage) {
		// Code L1 is handled as not logged in: the stored login status is cleared and the login
		// screen is opened. Any other code only shows the returned message.
		if ("L1".equals(result)) {
			ToastUtil.showWarning(this.owner.activity, "请登录后再收藏");
			UserApp.getInstance().setLoginStatus(false);
			MyApp.startLoginActivity(this.owner.activity, LoginActivity.class);
		} else {
			ToastUtil.showMessage(this.owner.activity, returnMessage);
		}
	}
}
