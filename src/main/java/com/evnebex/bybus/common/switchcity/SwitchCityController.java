/*
 * Drives the city-choice screen. bind shows the stored city name, wires the back button and
 * requests the opened cities, and CityListCallback stores the reply in cityList. setCity needs
 * both that list and the cityText found by bind, so it may run only after both are in place.
 */
package com.evnebex.bybus.common.switchcity;

import android.os.Bundle;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;

import java.util.List;
import java.util.Map;

/**
 * Reads which city is being chosen (extras "mainCity", "startCity", "endCity"), shows the current
 * city and loads the opened cities (itravel-queryApply).
 */
class SwitchCityController {
	SwitchCityActivity activity;
	String mainCityFlag, startCityFlag, endCityFlag;
	List cityList;
	TextView cityText;

	void bind(SwitchCityActivity activity) {
		this.activity = activity;
		Bundle extras = activity.getIntent().getExtras();
		if (extras != null) {
			mainCityFlag = extras.getString("mainCity");
			startCityFlag = extras.getString("startCity");
			endCityFlag = extras.getString("endCity");
		}
		cityText = (TextView) activity.findViewById(R.id.switch_city_current);
		cityText.setText(UserApp.getInstance().getCityName());
		activity.findViewById(R.id.switch_city_back).setOnClickListener(new SwitchCityBackListener(this));
		ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(), "itravel-queryApply",
				UserApp.getInstance().appKey, UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
		ApiClient.send(request, new CityListCallback(this, activity, "正在加载城市..."));
	}

	/**
	 * Makes the named city current: its entry in the list is saved as the city info, so the
	 * choice outlives a restart.
	 */
	void setCity(String name, String code) {
		// If this is called before the reply arrives, cityList is still null and this line throws.
		for (int i = 0; i < cityList.size(); i++) {
			Map city = (Map) cityList.get(i);
			// An entry matches only when both its "another_name" and its "区号" equal the given
			// values; calling equals on the arguments means name and code must not be null.
			if (name.equals(city.get("another_name")) && code.equals(city.get("区号"))) {
				UserApp.getInstance().saveCityInfo(city);
			}
		}
		// The shown name changes even when no entry matched, and in that case nothing was saved.
		cityText.setText(name);
	}
}
