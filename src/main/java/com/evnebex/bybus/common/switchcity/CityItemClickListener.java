/*
 * Handles a tap on the located-city row. It looks in the controller's city list for an entry whose
 * another_name matches the row's text, saves that entry as the current city and reloads the
 * services; in every case the activity is then finished.
 */
package com.evnebex.bybus.common.switchcity;

import android.view.View;

import com.evnebex.bybus.main.ServiceListLoader;
import com.evnebex.core.user.UserApp;

import java.util.List;
import java.util.Map;

/**
 * 开通城市项的点击事件监听
 * @class CityItemClickListener
 */
class CityItemClickListener implements View.OnClickListener {
    final CityListAdapter host;
	private final CityViewHolder holder;

    /**
     * 构造函数
     * @param adapter
     * @param holder
     */
    CityItemClickListener(CityListAdapter adapter, CityViewHolder holder) {
        this.host = adapter;
        this.holder = holder;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @SuppressWarnings("unchecked")
	@Override
	public void onClick(View view) {
		// Both the empty and the null checks must pass, and the city list must be loaded;
		// otherwise the tap only closes the screen.
		if (!"".equals(UserApp.getInstance().getLocationCity())
				&& UserApp.getInstance().getLocationCity() != null
				&& host.activity.controller.cityList != null) {
			// The controller's city is set from UserApp before the search, so this happens even
			// when no entry matches.
			host.activity.controller.setCity(UserApp.getInstance().getCityName(),
					UserApp.getInstance().getCityCode());
			for (Map cityMap : (List<Map>)host.activity.controller.cityList) {
				String anotherName = (String)cityMap.get("another_name");
				CharSequence name = holder.nameText.getText();	
				// The row text matches the bare name or the name with 市 added, so "广州" matches a
				// row showing "广州" or "广州市".
				if (name.equals(anotherName) || name.equals(anotherName + "市")) {
					UserApp.getInstance().saveCityInfo(cityMap);	
					if (host.activity.controller.cityText != null) {
						host.activity.controller.cityText.setText(UserApp.getInstance().getLocationCity());
					}
					ServiceListLoader.loadServiceList(host.activity);
					host.activity.finish();
					// Only the first matching entry is applied.
					return;
				}			
			}
			host.activity.finish();
		} else {	
			host.activity.finish();
		}
	}

}
