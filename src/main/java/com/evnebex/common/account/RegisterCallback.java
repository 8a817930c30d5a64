/*
 * Callback for a registration request. Failures show the server's message as a toast. Success
 * shows a registration-complete toast, then hands the phone and password to
 * RegisterActivity.finishWithResult.
 */
package com.evnebex.common.account;

import android.content.Context;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.utils.ToastUtil;

class RegisterCallback extends BaseStore {
    final RegisterActivity activity;
    private final String password;
    private final String phone;

    /**
     * requestingMessage goes to the BaseStore constructor. phone and password are kept so they can be handed
     * back on success.
     */
    RegisterCallback(RegisterActivity registerActivity, Context context, String requestingMessage, String phone, String password) {
        super(context, requestingMessage);
        this.activity = registerActivity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onResult(String result, String returnMessage) {
        ToastUtil.show(this.activity, returnMessage);
    }

    @Override
    public void onSuccess(Object responseData) {
        handleSuccess((ApiResponse) responseData);
    }

    public void handleSuccess(ApiResponse apiResponse) {
        ToastUtil.show(this.activity, "注册成功！");
        // Uses the values captured when the request began, so later edits to the fields do not
        // change what is returned.
        this.activity.finishWithResult(this.phone, this.password);
    }
}
