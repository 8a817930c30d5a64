/*
 * Checks stock before the phone number, so a sold-out run never asks for a mobile.
 */
package com.evnebex.bybus.coach;

import android.view.View;

import com.evnebex.core.utils.ToastUtil;

/** Orders for the mobile typed in the box (notice_mobiles); a run without tickets orders nothing. */
class PayClickListener implements View.OnClickListener {
	final AirportExpressActivity activity;

	PayClickListener(AirportExpressActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Trimmed, so a box holding only spaces counts as empty.
		String mobile = activity.mobileEdit.getText().toString().trim();
		if (activity.hasTicket == 0) {
			ToastUtil.show(activity, "该班次已无余票");
		} else if (mobile.length() == 0) {
			ToastUtil.show(activity, "请输入手机号码");
		} else {
			// userPhone is set on the activity before submitOrder is called.
			activity.userPhone = mobile;
			activity.submitOrder();
		}
	}
}
