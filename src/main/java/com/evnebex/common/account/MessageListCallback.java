/*
 * Receives the message list response for MyMessageActivity. Each success first posts the body list
 * to the activity's handler under the message type given at construction. It then either shows the
 * header for an empty result, or stores the list in messageList and displays it.
 */
package com.evnebex.common.account;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.utils.ToastUtil;

import java.util.List;

class MessageListCallback extends BaseStore {
    private final int messageType;
    final MyMessageActivity activity;

    MessageListCallback(MyMessageActivity activity, Context context, boolean showDialog, int messageType) {
        super(context, showDialog);
        this.activity = activity;
        this.messageType = messageType;
    }

    @Override
    public void onResult(String result, String returnMessage) {
        ToastUtil.show(this.activity, returnMessage);
    }

    @Override
    public void onSuccess(Object responseData) {
        handleResult((ApiResponse) responseData);
    }

    public void handleResult(ApiResponse apiResponse) {
        List list = (List) apiResponse.getBody();
        // The handler message goes out before the empty check, so it is sent even when the list is
        // null or empty.
        Message message = this.activity.handler.obtainMessage(this.messageType);
        message.obj = list;
        message.sendToTarget();
        if (list == null || list.size() == 0) {
            // An empty or null list shows the header and leaves messageList
            // unchanged.
            this.activity.headerLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.messageList = list;
        this.activity.showMessages(this.activity.messageList);
    }
}
