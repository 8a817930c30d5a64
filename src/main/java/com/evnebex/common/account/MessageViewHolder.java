/*
 * Holds the title, time and container views of one message row so that recycled rows skip view
 * lookups.
 */
package com.evnebex.common.account;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class MessageViewHolder {
    RelativeLayout container;
    TextView time;
    TextView title;
    final MyMessageActivity activity;

    public MessageViewHolder(MyMessageActivity activity) {
        this.activity = activity;
    }
}
