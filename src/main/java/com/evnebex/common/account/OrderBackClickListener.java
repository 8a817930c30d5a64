/*
 * Back button handler that closes the order list by finishing MyOrderActivity.
 */
package com.evnebex.common.account;

import android.view.View;

class OrderBackClickListener implements View.OnClickListener {
    final MyOrderActivity activity;

    OrderBackClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
