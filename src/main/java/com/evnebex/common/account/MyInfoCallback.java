/*
 * Receives the result of a profile update request, tells the profile screen on success, and shows
 * the server message as a toast for an error result.
 */
package com.evnebex.common.account;

import android.content.Context;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.utils.ToastUtil;

class MyInfoCallback extends BaseStore {

    final MyInfoActivity activity;

    MyInfoCallback(MyInfoActivity activity, Context context, String msg) {
        super(context, msg);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // The response is cast but its body is not read; success alone triggers the screen's
        // update handler.
        this.onReloadSuccess((ApiResponse) object);
    }

    public void onReloadSuccess(ApiResponse resp) {
        this.activity.onUpdateSuccess();
    }

    @Override
    public void onResult(String code, String message) {
        // The toast uses the activity as its context rather than the context given to the base
        // class.
        ToastUtil.show(this.activity, message);
    }


}
