/*
 * Network callback for a password change. On success it toasts, writes the new password into the
 * saved user info map and closes the screen. On failure it only toasts the message.
 */
package com.evnebex.common.account;

import android.content.Context;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

class ResetPasswordRequestCallback extends BaseStore {
    private final ResetPasswordActivity activity;

    ResetPasswordRequestCallback(final ResetPasswordActivity a, Context ctx, String loadingMsg) {
        super(ctx, loadingMsg);
        activity = a;
    }

    @Override
    public void onSuccess(Object result) {
        final ApiResponse response = (ApiResponse) result;
        onPasswordResetSuccess(response);
    }

    /**
     * The new password is read and trimmed from the field when the response arrives, not captured
     * when the request was sent.
     */
    public void onPasswordResetSuccess(ApiResponse response) {
        ToastUtil.showToast(activity, "修改密码成功！");
        // The saved password follows the change, so the next silent login still works.
        UserApp.getInstance().getUserInfoMap().put("PASSWORD", activity.newPasswordField.getText().toString().trim());
        UserApp.getInstance().saveUserInfo();
        activity.finish();
    }

    @Override
    public void onFailure(String code, String msg) {
        ToastUtil.showToast(activity, msg);
    }
}
