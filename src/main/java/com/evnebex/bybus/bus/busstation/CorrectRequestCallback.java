/*
 * Callback for a correction submission. Success shows a confirmation toast and closes the
 * correction screen. A server result message is shown as a toast instead.
 */
package com.evnebex.bybus.bus.busstation;

import android.content.Context;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.utils.ToastUtil;

class CorrectRequestCallback extends BaseStore {

    final BusStationCorrectActivity activity;

    CorrectRequestCallback(BusStationCorrectActivity activity, Context context, String hint) {
        super(context, hint);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        onSubmitSuccess((ApiResponse) response);
    }

    public void onSubmitSuccess(ApiResponse response) {
        ToastUtil.showMessage(getContext(), "提交成功！");
        activity.finish();
    }

    @Override
    public void onResult(String resultCode, String resultMsg) {
        // The screen is not finished here, so the user can edit the entry and submit again.
        ToastUtil.showMessage(getContext(), resultMsg);
    }
}
