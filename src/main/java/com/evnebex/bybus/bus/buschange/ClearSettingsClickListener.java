/*
 * Clears the saved bus-change destination after confirmation. It reads which destination type is
 * stored, removes the type key and, for types 1 to 4, the matching name, latitude and longitude
 * keys, then shows a toast.
 */
package com.evnebex.bybus.bus.buschange;

import android.content.DialogInterface;

import com.evnebex.core.user.UserApp;

class ClearSettingsClickListener implements
		android.content.DialogInterface.OnClickListener {
	final BusChangePresenter presenter;

	ClearSettingsClickListener(BusChangePresenter owner) {
		this.presenter = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 读取已保存的目的地类型
		int type = Integer.parseInt(UserApp.getInstance().getAppParam(
				"BUS_CHANGE_DESTINATION_TYPE", "0"));
		// 清除所有保存设置
		UserApp.getInstance().setAppParam("BUS_CHANGE_DESTINATION_TYPE", null);
		// The type is read before its key is set to null; clearing first would lose which slot's
		// keys to remove. A stored value that is not a number makes parseInt throw before anything
		// is cleared. Any other type, including the default 0, clears only the type key.
		if (type == 1) {
			UserApp.getInstance().setAppParam((String) BusChangeConstants.destinationNameKeys.get(1), null);
			UserApp.getInstance().setAppParam((String) BusChangeConstants.destinationLatKeys.get(1), null);
			UserApp.getInstance().setAppParam((String) BusChangeConstants.destinationLngKeys.get(1), null);
		} else if (type == 2) {
			UserApp.getInstance().setAppParam((String) BusChangeConstants.destinationNameKeys.get(2), null);
			UserApp.getInstance().setAppParam((String) BusChangeConstants.destinationLatKeys.get(2), null);
			UserApp.getInstance().setAppParam((String) BusChangeConstants.destinationLngKeys.get(2), null);
		} else if (type == 3) {
			UserApp.getInstance().setAppParam((String) BusChangeConstants.destinationNameKeys.get(3), null);
			UserApp.getInstance().setAppParam((String) BusChangeConstants.destinationLatKeys.get(3), null);
			UserApp.getInstance().setAppParam((String) BusChangeConstants.destinationLngKeys.get(3), null);
		} else if (type == 4) {
			UserApp.getInstance().setAppParam((String) BusChangeConstants.destinationNameKeys.get(4), null);
			UserApp.getInstance().setAppParam((String) BusChangeConstants.destinationLatKeys.get(4), null);
			UserApp.getInstance().setAppParam((String) BusChangeConstants.destinationLngKeys.get(4), null);
		}
		BusChangeConstants.showToast(presenter.activity, "清除设置成功");
	}

}
