/*
 * Finds one order in the queryOrder list by the "order_no" extra and fills the detail views from
 * it. setActivity wires the back button and must run before loadDetail. The query asks for the
 * same statuses as the order list, so an order shown there can be found here. If nothing matches,
 * the views keep their layout values.
 */
package com.evnebex.bybus.account;

import android.view.View;

import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * Shows the order named by the "order_no" extra, found in queryOrder's list. The cancel and pay
 * row shows only for an order waiting for payment (status "2").
 */
public class OrderDetailHelper {
	MyOrderDetailActivity activity;

	public void setActivity(MyOrderDetailActivity activity) {
		this.activity = activity;
		activity.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// OrderDetailHelper.this is needed because the inner class has no activity field
				// of its own.
				OrderDetailHelper.this.activity.finish();
			}
		});
	}

	public void loadDetail() {
		ApiRequest apiRequest = new ApiRequest(UserApp.getInstance().getBaseUrl(), "queryOrder",
				UserApp.getInstance().appKey, UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
		// Same status filter as OrderHelper.queryOrders.
		apiRequest.addParam("status", "1,2");
		// Built with the activity only; the list screen passes a dialog flag here as well.
		ApiClient.send(apiRequest, new BaseStore(this.activity) {
			@Override
			public void onSuccess(Object result) {
				List orders = (List) ((Map) ((ApiResponse) result).getBody()).get("orderList");
				String orderNo = activity.getIntent().getStringExtra("order_no");
				for (int i = 0; orders != null && i < orders.size(); i++) {
					Map order = (Map) orders.get(i);
					// Checked for null first, so orders without a number are skipped. If several
					// orders match, each is shown in turn and the last one stays on screen.
					if (order.get("order_no") != null && order.get("order_no").equals(orderNo)) {
						showOrder(order);
					}
				}
			}

			@Override
			public void onResult(String code, String message) {
				// Failure results only show the server message; the views are left as they were.
				ToastUtil.show(activity, message);
			}
		});
	}

	void showOrder(Map order) {
		this.activity.orderNumView.setText((String) order.get("order_no"));
		this.activity.ticketNameView.setText((String) order.get("ticket_name"));
		this.activity.dateView.setText((String) order.get("start_time"));
		// OrderHelper.statusLabel returns "" for any code that is not one digit.
		this.activity.statusView.setText(OrderHelper.statusLabel((String) order.get("order_status")));
		this.activity.seatView.setText((String) order.get("seat_no"));
		this.activity.timeView.setText((String) order.get("create_time"));
		this.activity.routeView.setText(order.get("start_station") + "-" + order.get("arrive_station"));
		// "2".equals also works when the status is null, and then hides the row.
		this.activity.actionLayout.setVisibility("2".equals(order.get("order_status")) ? View.VISIBLE : View.GONE);
	}
}
