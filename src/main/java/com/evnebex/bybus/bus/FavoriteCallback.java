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

	FavoriteCallback(BusFavoriteHelper paramBusFavoriteHelper,
			Context paramContext, boolean paramBoolean, String lineName) {
		super(paramContext, paramBoolean);
		this.owner = paramBusFavoriteHelper;
		this.lineName = lineName;
	}

	@Override
	public void onSuccess(Object paramObject) {
		// The response body is not read; the toast shows only the line name.
		showFavoriteSuccess((ApiResponse) paramObject);
	}

	public void showFavoriteSuccess(ApiResponse paramApiResponse) {
		ToastUtil.showMessage(this.owner.activity, "收藏成功: " + this.lineName);
	}

	@Override
	public void onResult(String paramString1, String paramString2) {
		// Code L1 marks the user as logged out and opens LoginActivity; any other code just shows
		// the server message.
		if ("L1".equals(paramString1)) {
			ToastUtil.showWarning(this.owner.activity, "请登录后再收藏");
			UserApp.getInstance().setLoginStatus(false);
			MyApp.startLoginActivity(this.owner.activity, LoginActivity.class);
		} else {
			ToastUtil.showMessage(this.owner.activity, paramString2);
		}
	}
}
