/*
 * Handles the save dialog's confirm button: it stores three values as app parameters under keys
 * picked by the owning activity's type, shows a success toast, then closes that activity.
 */
package com.evnebex.bybus.bus.buschange;

import android.content.DialogInterface;

import com.evnebex.core.user.UserApp;

/**
 * 保存确认按钮响应
 */
class BusChangeConfirmListener implements DialogInterface.OnClickListener {
	final SaveHomeClickListener owner;
	private final String start;
	private final String city;
	private final String end;

	BusChangeConfirmListener(SaveHomeClickListener owner, String city,
			String start, String end) {
		this.owner = owner;
		this.city = city;
		this.start = start;
		this.end = end;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The constructor's city argument goes under the address key, start under the longitude
		// key and end under the latitude key.
		UserApp.getInstance().setAppParam(
				(String) BusChangeConstants.addressKeys.get(owner.activity.type), city);
		UserApp.getInstance().setAppParam(
				(String) BusChangeConstants.longitudeKeys.get(owner.activity.type),
				start);
		UserApp.getInstance().setAppParam(
				(String) BusChangeConstants.latitudeKeys.get(owner.activity.type), end);
		BusChangeConstants.showToast(owner.activity, "修改地址成功");
		this.owner.activity.finish();
	}
}
