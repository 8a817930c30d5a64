/*
 * Network callback for the find-password reset. It keeps the account and new password given at
 * construction. On success it toasts a confirmation and returns to login with those same values.
 */
package com.evnebex.common.account;

import android.content.Context;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.utils.ToastUtil;

class ResetPasswordCallback extends BaseStore {
    private final FindPasswordActivity activity;
    private final String account;
    private final String password;

    ResetPasswordCallback(final FindPasswordActivity a, Context ctx, String acct, String pwd) {
        super(ctx);
        activity = a;
        account = acct;
        password = pwd;
    }

    @Override
    public void onSuccess(Object result) {
        final ApiResponse response = (ApiResponse) result;
        onPasswordChanged(response);
    }

    public void onPasswordChanged(ApiResponse response) {
        ToastUtil.showToast(activity, "密码修改成功！");
        activity.returnToLogin(account, password);
    }

    @Override
    public void onFailure(String code, String msg) {
        // Failures only show the server's message and leave the screen open, so the user can
        // retry.
        ToastUtil.showToast(activity, msg);
    }
}
