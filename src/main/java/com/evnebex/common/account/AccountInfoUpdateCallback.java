/*
 * Network callback for saving account info. On success it records the "local" login way name in
 * UserApp and makes the activity refresh. On failure it toasts the message and clears the stored
 * user info.
 */
package com.evnebex.common.account;

import android.content.Context;

import com.evnebex.common.LoginWayConstants;
import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

class AccountInfoUpdateCallback extends BaseStore {
    private final AccountActivity activity;

    AccountInfoUpdateCallback(AccountActivity a, Context ctx) {
        super(ctx);
        activity = a;
    }

    @Override
    public void onSuccess(Object result) {
        final ApiResponse response = (ApiResponse) result;
        onInfoSaved(response);
    }

    public void onInfoSaved(ApiResponse response) {
        UserApp.getInstance().setAppParam(LoginWayConstants.loginWayKey,
                (String) LoginWayConstants.loginWayNames.get("local"));
        activity.forceRefresh();
    }

    @Override
    public void onFailure(String code, String msg) {
        // Unlike the load callback, every failure code here stamps MYINFO_UPDATE, resets and saves
        // user info, and navigates back.
        ToastUtil.showMessage(getContext(), msg);
        UserApp.getInstance().putCityInfo("MYINFO_UPDATE", System.currentTimeMillis());
        UserApp.getInstance().resetUserInfo();
        UserApp.getInstance().saveUserInfo();
        activity.navigateBack();
    }
}
