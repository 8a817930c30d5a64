package com.evnebex.common.account;

import android.view.View;

class OrderRetryClickListener implements View.OnClickListener {
    final MyOrderActivity activity;

    OrderRetryClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Hides the empty header, shows the list refreshing, then requests the orders again.
        this.activity.topLayout.setVisibility(View.GONE);
        this.activity.pullDownView.setVisibility(View.VISIBLE);
        this.activity.pullDownView.beginRefresh();
        this.activity.loadOrders();
    }
}
