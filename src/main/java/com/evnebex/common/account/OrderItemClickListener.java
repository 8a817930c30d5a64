/*
 * Row click handler for the order list that passes the row's own order map to
 * MyOrderActivity.onOrdersLoaded.
 */
package com.evnebex.common.account;

import android.view.View;

import java.util.Map;

class OrderItemClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    private final Map order;

    OrderItemClickListener(OrderAdapter adapter, Map order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.onOrdersLoaded(this.order);
    }
}
