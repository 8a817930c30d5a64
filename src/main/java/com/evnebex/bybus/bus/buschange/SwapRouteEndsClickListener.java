/*
 * Swaps the route's start and end, drops all cached results, resets the tabs to time-first and
 * then searches again.
 */
package com.evnebex.bybus.bus.buschange;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRoutePlanOption.TransitPolicy;
import com.evnebex.bybus.R;

class SwapRouteEndsClickListener implements View.OnClickListener {
	final BusChangePresenter presenter;

	SwapRouteEndsClickListener(BusChangePresenter owner) {
		this.presenter = owner;
	}

	@Override
	public void onClick(View v) {
		presenter.fromHistory = true;

		// 交换起终点
		String endName = presenter.startName;
		// Names, latitudes and longitudes each swap through a temporary, so start (1, 2) and end
		// (3, 4) become start (3, 4) and end (1, 2).
		presenter.startName = presenter.endName;
		presenter.endName = endName;

		double endLat = presenter.startLat;
		presenter.startLat = presenter.endLat;
		presenter.endLat = endLat;

		double endLng = presenter.startLng;
		presenter.startLng = presenter.endLng;
		presenter.endLng = endLng;

		// currentCity and currentAddress hold the start and end labels that a saved favourite
		// uses, so they must swap along with the ends.
		String cityName = BusChangeConstants.currentCity;
		BusChangeConstants.currentCity = BusChangeConstants.currentAddress;
		BusChangeConstants.currentAddress = cityName;

		presenter.activity.subtitleText.setText(presenter.startName);
		presenter.activity.summaryText.setText(presenter.endName);

		// All three caches hold results for the old direction and must be dropped.
		presenter.defaultResult = null;
		presenter.timeResult = null;
		presenter.transferResult = null;
		presenter.activity.timeFirstTab.setSelected(true);
		presenter.activity.transferFirstTab.setSelected(false);
		presenter.activity.walkFirstTab.setSelected(false);
		((TextView) presenter.activity.timeFirstTab.getChildAt(0)).setTextColor(Color
				.parseColor("#00B38A"));
		((TextView) presenter.activity.transferFirstTab.getChildAt(0)).setTextColor(Color
				.parseColor("#989898"));
		((TextView) presenter.activity.walkFirstTab.getChildAt(0)).setTextColor(Color
				.parseColor("#989898"));
		presenter.activity.timeFirstTab.setBackgroundResource(R.drawable.topmenu3_left);
		presenter.activity.transferFirstTab.setBackgroundResource(R.drawable.topmenu2_left);
		presenter.activity.walkFirstTab.setBackgroundResource(R.drawable.topmenu2_left);

		// 交换后需要改变查询结果数据
		if (presenter.defaultResult == null) {
			// The caches were just cleared, so this always takes the search branch with the
			// time-first policy.
			presenter.search(TransitPolicy.EBUS_TIME_FIRST);
		} else {
			presenter.showRoutes(presenter.defaultResult);
		}
	}
}
