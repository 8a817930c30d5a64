/*
 * Network callback for the send-code request. It is built with the phone number the code was sent
 * to, so a success can hand that same number back to the activity.
 */
package com.evnebex.common.account;

import android.content.Context;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.utils.ToastUtil;

class FindPasswordSendCodeCallback extends BaseStore {
    private final FindPasswordActivity activity;
    private final String phone;

    FindPasswordSendCodeCallback(final FindPasswordActivity a, Context ctx, String ph) {
        super(ctx);
        activity = a;
        phone = ph;
    }

    @Override
    public void onSuccess(Object result) {
        final ApiResponse response = (ApiResponse) result;
        onCodeSent(response);
    }

    public void onCodeSent(ApiResponse response) {
        activity.onCodeSent(phone);
    }

    @Override
    public void onFailure(String code, String msg) {
        // Any failure shows a fixed toast asking the user to request the SMS code again. The
        // server's code and message are not shown.
        ToastUtil.showToast(activity, "短信验证码发送失败，请重新申请！");
    }
}
