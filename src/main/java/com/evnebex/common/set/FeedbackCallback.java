/*
 * Network callback for submitting feedback. A successful response toasts a confirmation and closes
 * the feedback activity, while an error result only toasts the server's message and leaves the
 * activity open with its input.
 */
package com.evnebex.common.set;

import android.content.Context;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.utils.ToastUtil;

class FeedbackCallback extends BaseStore {
    final FeedBackActivity activity;

    FeedbackCallback(FeedBackActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object entity) {
        onSubmitSuccess((ApiResponse) entity);
    }

    @Override
    public void onResult(String code, String msg) {
        ToastUtil.show(getContext(), msg);
    }

    public void onSubmitSuccess(ApiResponse response) {
        ToastUtil.show(getContext(), "提交成功！");
        activity.finish();
    }
}
