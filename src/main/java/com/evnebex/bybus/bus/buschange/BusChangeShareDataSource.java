/*
 * Builds a transit favourite from the route activity's start and end, saves it through
 * BusFavoriteHelper and returns its title. It also supplies the share text, a type tag and a mode
 * to the shared share code.
 */
package com.evnebex.bybus.bus.buschange;

import com.evnebex.bybus.R;
import com.evnebex.bybus.bus.BusFavoriteHelper;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.share.ShareContentProvider;
import com.evnebex.core.user.UserApp;

import org.json.JSONException;
import org.json.JSONObject;

class BusChangeShareDataSource implements ShareContentProvider {
	final BusChangeRouteActivity activity;

	BusChangeShareDataSource(BusChangeRouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public String saveFavorite(int index) {
		String st = "";
		String en = "";
		// Placeholder start names, meaning the map point, my location, or the favourite, home and
		// company tab labels, are replaced by BusChangeConstants.currentCity, which the swap
		// listener exchanges with currentAddress.
		if (activity.startName.equals("地图上的点")) {
			st = BusChangeConstants.currentCity;
		} else if (activity.startName.equals("我的位置")) {
			st = BusChangeConstants.currentCity;
		} else {
			if (activity.startName.equals(activity.getResources().getString(
					R.string.pre_activity_main_tab_favorite))
					|| activity.startName.equals(activity.getResources()
							.getString(R.string.pre_activity_main_tab_home))
					|| activity.startName.equals(activity.getResources()
							.getString(R.string.pre_activity_main_tab_company))) {
				st = BusChangeConstants.currentCity;
			} else {
				st = activity.startName;
			}
		}
		// The end side checks the same placeholder names but takes
		// BusChangeConstants.currentAddress instead.
		if (activity.endName.equals("地图上的点")) {
			en = BusChangeConstants.currentAddress;
		} else if (activity.endName.equals("我的位置")) {
			en = BusChangeConstants.currentAddress;
		} else {
			if (activity.endName.equals(activity.getResources().getString(
					R.string.pre_activity_main_tab_favorite))
					|| activity.endName.equals(activity.getResources()
							.getString(R.string.pre_activity_main_tab_home))
					|| activity.endName.equals(activity.getResources()
							.getString(R.string.pre_activity_main_tab_company))) {
				en = BusChangeConstants.currentAddress;
			} else {
				en = activity.endName;
			}
		}

		// 去除省份前缀
		st = st.replaceFirst(UserApp.getInstance().getProvinceName(), "");
		// replaceFirst reads the province and city names as regular expressions and strips only
		// their first match.
		st = st.replaceFirst(UserApp.getInstance().getCityAllName(), "");
		en = en.replaceFirst(UserApp.getInstance().getProvinceName(), "");
		en = en.replaceFirst(UserApp.getInstance().getCityAllName(), "");

		JSONObject obj = new JSONObject();
		// Coordinates are kept in millionths of a degree, the integers a favourite is replayed from.
		try {
			obj.put("type", 1);
			obj.put("from", st);
			// The cast truncates toward zero: 116.5 degrees gives 116500000, and the default -1
			// gives -1000000.
			obj.put("fromLat", (int) (activity.startLat * 1E6));
			obj.put("fromLng", (int) (activity.startLng * 1E6));
			obj.put("to", en);
			obj.put("toLat", (int) (activity.endLat * 1E6));
			obj.put("toLng", (int) (activity.endLng * 1E6));
		} catch (JSONException e) {
			// A failed put is only logged, and the favourite is still saved with whatever fields
			// were already added.
			e.printStackTrace();
		}

		// The title joins both ends, so start A and end B give "A--B"; it is also the return
		// value.
		st = st + "--" + en;

		BusFavoriteHelper helper = new BusFavoriteHelper(activity);
		// The JSON text is stored as the favourite's payload under the current city id.
		helper.addFavorite(MyApp.getInstance().getCityId(), st, String.valueOf(obj));
		return st;
	}

	@Override
	public String getCorrectParam(int index) {
		return "";
	}

	@Override
	public String getShareText() {
		return activity.routeSummary;
	}

	@Override
	public String getType() {
		return "BUSCHANGE";
	}

	@Override
	public int getShareMode() {
		return 2;
	}
}
