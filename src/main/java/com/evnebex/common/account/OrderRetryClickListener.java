package com.evnebex.common.account;

import android.view.View;

class OrderRetryClickListener implements View.OnClickListener {
    final MyOrderActivity activity;

    OrderRetryClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 8 is View.GONE and 0 is View.VISIBLE. This hides the empty header, shows the list
        // refreshing, then requests the orders again.
        this.activity.topLayout.setVisibility(8);
        this.activity.pullDownView.setVisibility(0);
        this.activity.pullDownView.beginRefresh();
        this.activity.loadOrders();
    }
}
