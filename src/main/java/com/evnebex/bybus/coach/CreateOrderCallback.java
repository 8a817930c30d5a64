/*
 * onSuccess reads order_no from the reply body, reports it in a toast and closes the order screen.
 * onResult only shows the server message and leaves the screen open.
 */
package com.evnebex.bybus.coach;

import android.content.Context;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.utils.ToastUtil;

import java.util.Map;

/**
 * The order is made (CoachCreateOrderService). Payment is not part of the app: the order is
 * reported as made and unpaid, and the order screen closes.
 */
class CreateOrderCallback extends BaseStore {
	final AirportExpressActivity activity;

	CreateOrderCallback(AirportExpressActivity activity, Context context, String message) {
		super(context, message);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		// The body must be a Map; its order_no value is put straight into the toast text.
		Map order = (Map) ((ApiResponse) response).getBody();
		ToastUtil.show(activity, "订单" + order.get("order_no") + "已提交，尚未支付");
		activity.finish();
	}

	@Override
	public void onResult(String code, String message) {
		ToastUtil.show(activity, message);
	}
}
