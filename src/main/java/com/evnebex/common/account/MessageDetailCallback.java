/*
 * Handles the message detail response: errors are shown as a toast, and on success the body's
 * title, content and shortened create_time go into a Bundle that opens MyDetailMessageActivity.
 */
package com.evnebex.common.account;

import android.content.Context;
import android.os.Bundle;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import java.util.Map;

class MessageDetailCallback extends BaseStore {
    final MyMessageActivity activity;

    MessageDetailCallback(MyMessageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(String result, String returnMessage) {
        ToastUtil.show(this.activity, returnMessage);
    }

    @Override
    public void onSuccess(Object responseData) {
        showDetail((ApiResponse) responseData);
    }

    public void showDetail(ApiResponse apiResponse) {
        Map map = (Map) apiResponse.getBody();
        String content = map.get("content").toString();
        String title = map.get("title").toString();
        // Same trimming as the list rows: the date part, a space, then hours and minutes.
        String time = map.get("create_time").toString().substring(0, 10) + " " + map.get("create_time").toString().substring(11, 16);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("time", time);
        bundle.putString("content", content);
        UserApp.startActivityDirect(this.activity, MyDetailMessageActivity.class, false, bundle);
        // Set after the detail screen is launched, marking the host activity for a reload.
        this.activity.shouldReload = true;
    }
}
