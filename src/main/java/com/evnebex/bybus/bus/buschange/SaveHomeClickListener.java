/*
 * Saves the address typed or picked on the select screen for the activity's type. An empty field
 * only shows a toast. A first-time save writes the name, longitude and latitude parameters and
 * closes the screen. Overwriting an existing address first asks for confirmation and hands the
 * values to BusChangeConfirmListener.
 */
package com.evnebex.bybus.bus.buschange;

import android.app.AlertDialog;
import android.view.View;

import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

class SaveHomeClickListener implements View.OnClickListener {
	
	final SelectMyHomeActivity activity;
	
	SaveHomeClickListener(SelectMyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.searchInput.getText().toString().length() == 0) {
			ToastUtil.showMessage(v.getContext(), "请选择地址后，再进行操作！");
		} else {
			String addressName = this.activity.searchInput.getText().toString();
			// Without a tag, both coordinates are stored as "-1". With one, the tag must read
			// "longitude,latitude"; for example, "120.2,30.1" gives longitude "120.2" and latitude
			// "30.1".
			String longitude = "-1";
			String latitude = "-1";
			if (this.activity.searchInput.getTag() != null) {
				longitude = this.activity.searchInput.getTag().toString().split(",")[0];
				latitude = this.activity.searchInput.getTag().toString().split(",")[1];
			}
			String currentAddress = UserApp.getInstance().getAppParam((String) BusChangeConstants.addressKeys.get(this.activity.type), null);
			// Only the saved name parameter decides whether this counts as a first save.
			if (currentAddress == null) {
				UserApp.getInstance().setAppParam((String) BusChangeConstants.addressKeys.get(this.activity.type), addressName);
				UserApp.getInstance().setAppParam((String) BusChangeConstants.longitudeKeys.get(this.activity.type), longitude);
				UserApp.getInstance().setAppParam((String) BusChangeConstants.latitudeKeys.get(this.activity.type), latitude);
				this.activity.finish();
			} else {
				AlertDialog.Builder builder = UserApp.createAlertBuilder(this.activity);
				builder.setTitle("温馨提示");
				builder.setMessage("是否更改设置");
				builder.setPositiveButton("确定", new BusChangeConfirmListener(this, addressName, longitude, latitude));
				// A null negative listener just dismisses the dialog, leaving the stored address
				// unchanged.
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}
		}
	}
	
}
