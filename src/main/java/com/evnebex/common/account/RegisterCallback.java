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
     * str goes to the BaseStore constructor. phone and password are kept so they can be handed
     * back on success.
     */
    RegisterCallback(RegisterActivity registerActivity, Context context, String str, String str2, String str3) {
        super(context, str);
        this.activity = registerActivity;
        this.phone = str2;
        this.password = str3;
    }

    @Override
    public void onResult(String str, String str2) {
        ToastUtil.show(this.activity, str2);
    }

    @Override
    public void onSuccess(Object obj) {
        handleSuccess((ApiResponse) obj);
    }

    public void handleSuccess(ApiResponse apiResponse) {
        // The activity finishes with the phone and password that were just registered.
        ToastUtil.show(this.activity, "注册成功！");
        this.activity.finishWithResult(this.phone, this.password);
    }
}
