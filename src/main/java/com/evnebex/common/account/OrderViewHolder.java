/*
 * Holds the route, start time, status and container views of one order row for reuse by recycled
 * rows.
 */
package com.evnebex.common.account;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class OrderViewHolder {
    RelativeLayout container;
    TextView route;
    TextView startTime;
    TextView statusText;
    final MyOrderActivity activity;

    public OrderViewHolder(MyOrderActivity activity) {
        this.activity = activity;
    }
}
