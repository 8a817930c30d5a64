/*
 * Callback for the send-verification-code request. Failures show the server message as a toast.
 * Success toasts the number the code was sent to and calls showCodeSent with that number.
 */
package com.evnebex.common.account;

import android.content.Context;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.utils.ToastUtil;

class SendCodeCallback extends BaseStore {
    final RegisterActivity activity;

    SendCodeCallback(RegisterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(String result, String returnMessage) {
        ToastUtil.show(this.activity, returnMessage);
    }

    @Override
    public void onSuccess(Object responseData) {
        handleSent((ApiResponse) responseData);
    }

    public void handleSent(ApiResponse apiResponse) {
        // The number is read from mobileField when the response arrives, so edits made while the
        // request was pending show up here.
        ToastUtil.show(this.activity, "验证码短信已发送到" + this.activity.mobileField.getText().toString());
        this.activity.showCodeSent(this.activity.mobileField.getText().toString());
    }
}
