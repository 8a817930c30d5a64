/*
 * Row click handler that keeps the message map bound to its row and passes the map's id, as a
 * string, to MyMessageActivity.loadMessageDetail.
 */
package com.evnebex.common.account;

import android.view.View;

import java.util.Map;

class MessageItemClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final Map message;

    MessageItemClickListener(MessageAdapter adapter, Map message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.loadMessageDetail(this.message.get("id").toString());
    }
}
