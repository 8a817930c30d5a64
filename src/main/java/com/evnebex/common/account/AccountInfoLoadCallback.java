/*
 * Network callback for loading account info. A successful response has its body cast to a Map and
 * handed to the activity to fill its fields. A failure shows the server message as a toast.
 */
package com.evnebex.common.account;

import android.content.Context;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import java.util.Map;

class AccountInfoLoadCallback extends BaseStore {
    private final AccountActivity activity;

    AccountInfoLoadCallback(AccountActivity a, Context ctx, boolean showDialog) {
        super(ctx, showDialog);
        activity = a;
    }

    @Override
    public void onSuccess(Object result) {
        final ApiResponse response = (ApiResponse) result;
        onInfoLoaded(response);
    }

    public void onInfoLoaded(ApiResponse response) {
        final Map body = (Map) response.getBody();
        activity.fillUserInfo(body);
    }

    @Override
    public void onFailure(String code, String msg) {
        ToastUtil.showMessage(activity, msg);
        // Only code "L1" also clears the local session: it stamps MYINFO_UPDATE with the current
        // time, resets and saves the user info, then navigates back. Other codes only toast.
        if (code.equals("L1")) {
            UserApp.getInstance().putCityInfo("MYINFO_UPDATE", System.currentTimeMillis());
            UserApp.getInstance().resetUserInfo();
            UserApp.getInstance().saveUserInfo();
            activity.navigateBack();
        }
    }
}
