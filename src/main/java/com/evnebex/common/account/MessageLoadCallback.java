/*
 * Handles the member message list request started by MessageLoader. On success the body replaces
 * the loader's messageList. A non-empty list opens MyMessageActivity with the list as "msgList"
 * and "isNoPush" set to "true"; an empty one only shows a toast.
 */
package com.evnebex.common.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import java.io.Serializable;
import java.util.List;

class MessageLoadCallback extends BaseStore {
    private final Activity activity;
    final MessageLoader loader;

    MessageLoadCallback(MessageLoader loader, Context context, boolean showDialog, Activity activity) {
        super(context, showDialog);
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public void onResult(String result, String returnMessage) {
        ToastUtil.show(this.activity, returnMessage);
    }

    @Override
    public void onSuccess(Object responseData) {
        handleMessages((ApiResponse) responseData);
    }

    public void handleMessages(ApiResponse apiResponse) {
        this.loader.messageList = (List) apiResponse.getBody();
        if (this.loader.messageList.size() != 0) {
            Bundle bundle = new Bundle();
            // Bundle.putSerializable needs a Serializable list; any other list type makes this
            // cast throw.
            bundle.putSerializable("msgList", (Serializable) this.loader.messageList);
            bundle.putString("isNoPush", "true");
            UserApp.startActivityDirect(this.activity, MyMessageActivity.class, false, bundle);
            // Records the current time in milliseconds under MYINFO_UPDATE once the list screen
            // has been started.
            UserApp.getInstance().putCityInfo("MYINFO_UPDATE", System.currentTimeMillis());
            return;
        }
        ToastUtil.show(this.activity, "暂无消息！");
    }
}
