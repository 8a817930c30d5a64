/*
 * Processes the order list response for MyOrderActivity. When the body's orderList is absent or
 * empty, the empty-state layout is shown and both pull-to-refresh states end. Otherwise
 * cachedOrders is rebuilt from orders whose status is not "9", each status "1" order number is
 * appended to orders, and the list is shown.
 */
package com.evnebex.common.account;

import android.content.Context;
import android.view.View;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OrderListCallback extends BaseStore {
    final MyOrderActivity activity;

    OrderListCallback(MyOrderActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onResult(String result, String returnMessage) {
        ToastUtil.show(this.activity, returnMessage);
    }

    @Override
    public void onSuccess(Object responseData) {
        handleOrders((ApiResponse) responseData);
    }

    public void handleOrders(ApiResponse apiResponse) {
        List list = null;
        Map map = (Map) apiResponse.getBody();
        if (map.get("orderList") != null) {
            list = (List) map.get("orderList");
        }
        if (list == null || list.size() == 0) {
            this.activity.topLayout.setVisibility(View.VISIBLE);
            this.activity.pullDownView.onRefreshComplete();
            this.activity.pullDownView.onLoadMoreComplete();
            return;
        }
        // Only cachedOrders is cleared for each response; orders is appended to without being
        // cleared here.
        this.activity.cachedOrders.clear();
        for (int i = 0; i < list.size(); i++) {
            Map order = (Map) list.get(i);
            Map paidOrder = new HashMap();
            if (order.get("order_status").equals("1")) {
                paidOrder.put("orderNo", order.get("order_no").toString());
                this.activity.orders.add(paidOrder);
            }
            // Orders with status "9" are left out of the displayed list.
            if (order != null && !order.get("order_status").equals("9")) {
                this.activity.cachedOrders.add(order);
            }
            // showOrders runs inside the loop, once per order, each time with the list built so
            // far; three orders mean three calls.
            this.activity.showOrders(this.activity.cachedOrders);
        }
    }
}
