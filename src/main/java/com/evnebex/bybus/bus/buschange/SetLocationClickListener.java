/*
 * Starts a bus-change route query from the current position to the saved address of the tapped
 * row's type. Without a location fix, it only shows a "locating" message.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

import com.baidu.location.BDLocation;
import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

class SetLocationClickListener implements View.OnClickListener {
	
	final MyHomeListPresenter activity;
	
	SetLocationClickListener(MyHomeListPresenter activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The row tag is the type number set in MyHomeListPresenter, and it selects the keys used
		// below.
		int type = (Integer)v.getTag();
		if (MyApp.initApp().getLocation() != null) {
			BDLocation myPosition = MyApp.initApp().getLocation();
			String addressName = "";
			// Types 1 to 3 use a fixed label from resources as the destination name; any other
			// type uses the saved address text.
			if (type == 1) {
				addressName = activity.activity.getResources().getString(R.string.mine_home);
			} else if (type == 2) {
				addressName = activity.activity.getResources().getString(R.string.mine_company);
			} else if (type == 3) {
				addressName = activity.activity.getResources().getString(R.string.mine_school);
			} else {
				addressName = UserApp.getInstance().getAppParam((String) BusChangeConstants.addressKeys.get(type), null);
			}
			// ex holds the latitude and ey the longitude, each defaulting to -1 when unsaved. They
			// are passed after the start latitude and longitude in the query call. A stored
			// non-numeric value would make parseDouble throw.
			double ex = Double.parseDouble(UserApp.getInstance().getAppParam((String) BusChangeConstants.latitudeKeys.get(type), "-1"));
			double ey = Double.parseDouble(UserApp.getInstance().getAppParam((String) BusChangeConstants.longitudeKeys.get(type), "-1"));
			// These statics are set before the query starts, so code reading BusChangeConstants
			// sees the city and address of this query.
			BusChangeConstants.currentCity = MyApp.initApp().getAddress();
			BusChangeConstants.currentAddress = UserApp.getInstance().getAppParam((String) BusChangeConstants.addressKeys.get(type), null);
			// is_go_home is stored as the string "false".
			UserApp.getInstance().putCityInfo("is_go_home", String.valueOf(false));
			BusChangeHelper busChangeHelper = new BusChangeHelper();
			busChangeHelper.query(activity.activity, UserApp.getInstance().getCityName(), "我的位置", addressName, myPosition.getLatitude(), myPosition.getLongitude(), ex, ey);
		} else {
			ToastUtil.showMessage(activity.activity, "正在定位...");
		}
	}

}
