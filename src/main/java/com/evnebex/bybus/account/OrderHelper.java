/*
 * Queries the user's orders and lists each one with its route, start time and status label.
 * loadOrders shows a progress dialog and refreshOrders does not; both end in showOrders, which
 * also stops the pull-down spinner. statusLabel turns a one-digit status into a label, and
 * OrderDetailHelper uses it too.
 */
package com.evnebex.bybus.account;

import android.view.View;
import android.widget.SimpleAdapter;

import com.evnebex.common.IdRes;
import com.evnebex.common.LayoutIds;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the orders (queryOrder, status "1,2") into the list, as the common order screen does:
 * route "start-arrive", start time and status label; orders with status "9" are left out.
 */
public class OrderHelper {
	/**
	 * Indexed by the status digit, from 0 to 9.
	 */
	static final String[] STATUS_LABELS = { "已下单", "已支付", "待支付", "退单", "人工退款", "支付失败",
			"确认支付", "自动退款", "", "已退单" };

	MyOrderActivity activity;

	public void setActivity(MyOrderActivity activity) {
		this.activity = activity;
		activity.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderHelper.this.activity.finish();
			}
		});
	}

	/** Label of a one-digit status code; "" for any other code. */
	static String statusLabel(String status) {
		// For example, "2" has length 1 and indexOf gives 2, so STATUS_LABELS[2] is returned.
		// "12", null and "a" all give -1 and return "".
		int i = status == null || status.length() != 1 ? -1 : "0123456789".indexOf(status);
		return i < 0 ? "" : STATUS_LABELS[i];
	}

	/** With the progress dialog; run on every resume. */
	public void loadOrders() {
		queryOrders(true);
	}

	/** Without the dialog: the pull-down spinner shows instead. */
	public void refreshOrders() {
		queryOrders(false);
	}

	private void queryOrders(boolean showDialog) {
		ApiRequest apiRequest = new ApiRequest(UserApp.getInstance().getBaseUrl(), "queryOrder",
				UserApp.getInstance().appKey, UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
		apiRequest.addParam("status", "1,2");
		// showDialog goes to BaseStore and decides whether the progress dialog appears during the
		// query.
		ApiClient.send(apiRequest, new BaseStore(this.activity, showDialog) {
			@Override
			public void onSuccess(Object result) {
				showOrders((List) ((Map) ((ApiResponse) result).getBody()).get("orderList"));
			}

			@Override
			public void onResult(String code, String message) {
				// The spinner is stopped on failure as well as on success.
				activity.pullDownView.notifyRefreshComplete();
				ToastUtil.show(activity, message);
			}
		});
	}

	void showOrders(List orders) {
		this.activity.pullDownView.notifyRefreshComplete();
		List rows = new ArrayList();
		for (int i = 0; orders != null && i < orders.size(); i++) {
			// A copy, so the added "route" and "status_text" keys do not change the response maps.
			Map row = new HashMap((Map) orders.get(i));
			// Status "9" is left out here, although statusLabel still has a label for it.
			if (!"9".equals(row.get("order_status"))) {
				row.put("route", row.get("start_station") + "-" + row.get("arrive_station"));
				row.put("status_text", statusLabel((String) row.get("order_status")));
				rows.add(row);
			}
		}
		// The empty layout also shows when every order returned had status "9".
		this.activity.emptyLayout.setVisibility(rows.size() == 0 ? View.VISIBLE : View.GONE);
		// SimpleAdapter binds the three keys, by position, to the route, start time and status
		// views.
		this.activity.orderList.setAdapter(new SimpleAdapter(this.activity, rows, LayoutIds.orderListItem,
				new String[] { "route", "start_time", "status_text" },
				new int[] { IdRes.orderRoute, IdRes.orderStartTime, IdRes.orderStatus }));
	}
}
