/*
 * Callback for a registration request that returns its data to the calling screen. Failures toast
 * the server message, and success hands the response to handleResult.
 */
package com.evnebex.common.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.utils.ToastUtil;

import java.io.Serializable;
import java.util.Map;

class RegisterSuccessCallback extends BaseStore {
    final RegisterActivity activity;

    RegisterSuccessCallback(RegisterActivity activity, Context context, String requestingMessage) {
        super(context, requestingMessage);
        this.activity = activity;
    }

    @Override
    public void onResult(String result, String returnMessage) {
        ToastUtil.show(this.activity, returnMessage);
    }

    @Override
    public void onSuccess(Object responseData) {
        handleResult((ApiResponse) responseData);
    }

    /**
     * Returns the response body to the caller as extra "data" with RESULT_OK,
     * then closes registration.
     */
    public void handleResult(ApiResponse apiResponse) {
        Map map = (Map) apiResponse.getBody();
        ToastUtil.show(this.activity, "注册成功！");
        // The target class comes from activity.targetActivity; with setResult, the extras are what
        // reach the caller's onActivityResult.
        Intent intent = new Intent(this.activity, this.activity.targetActivity);
        // The body map must be Serializable for putExtra; any other map type makes this cast throw
        // ClassCastException.
        intent.putExtra("data", (Serializable) map);
        this.activity.setResult(Activity.RESULT_OK, intent);
        // setResult comes before finish so that the result is delivered when the activity closes.
        this.activity.finish();
    }
}
