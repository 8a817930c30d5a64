package com.evnebex.common.account;

import android.content.Context;
import android.os.Message;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.utils.ToastUtil;

import java.util.List;

/**
 * Hands a message-list response to MyMessageActivity through its handler, then updates the screen.
 */
class MessageListCallback extends BaseStore {
    private final int messageType;
    final MyMessageActivity activity;

    MessageListCallback(MyMessageActivity activity, Context context, boolean z, int i) {
        super(context, z);
        this.activity = activity;
        this.messageType = i;
    }

    @Override
    public void onResult(String str, String str2) {
        ToastUtil.show(this.activity, str2);
    }

    @Override
    public void onSuccess(Object obj) {
        handleResult((ApiResponse) obj);
    }

    public void handleResult(ApiResponse apiResponse) {
        List list = (List) apiResponse.getBody();
        // The message is posted before the empty check, so the handler always gets the list, even
        // a null or empty one, tagged with messageType.
        Message obtainMessage = this.activity.handler.obtainMessage(this.messageType);
        obtainMessage.obj = list;
        obtainMessage.sendToTarget();
        if (list == null || list.size() == 0) {
            // 0 is View.VISIBLE. An empty or null list shows the header and leaves messageList
            // unchanged.
            this.activity.headerLayout.setVisibility(0);
            return;
        }
        this.activity.messageList = list;
        this.activity.showMessages(this.activity.messageList);
    }
}
