/*
 * Selects the time-first tab: it highlights that tab, greys the other two and shows time-first
 * routes, reusing a cached result when one exists.
 */
package com.evnebex.bybus.bus.buschange;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRoutePlanOption.TransitPolicy;
import com.evnebex.bybus.R;

class SelectTimeFirstClickListener implements View.OnClickListener {
	final BusChangePresenter presenter;

	SelectTimeFirstClickListener(BusChangePresenter owner) {
		this.presenter = owner;
	}

	@Override
	public void onClick(View v) {
		// Tapping the tab when it is already selected does nothing, so no repeat search starts.
		if (!presenter.activity.timeFirstTab.isSelected()) {
			presenter.activity.transferFirstTab.setSelected(false);
			presenter.activity.walkFirstTab.setSelected(false);
			presenter.activity.timeFirstTab.setSelected(true);
			((TextView) presenter.activity.timeFirstTab.getChildAt(0)).setTextColor(Color
					.parseColor("#00B38A"));
			((TextView) presenter.activity.transferFirstTab.getChildAt(0)).setTextColor(Color
					.parseColor("#989898"));
			((TextView) presenter.activity.walkFirstTab.getChildAt(0)).setTextColor(Color
					.parseColor("#989898"));
			// topmenu3_left marks the selected tab and topmenu2_left the others; the text colours
			// follow the same split.
			presenter.activity.timeFirstTab.setBackgroundResource(R.drawable.topmenu3_left);
			presenter.activity.transferFirstTab.setBackgroundResource(R.drawable.topmenu2_left);
			presenter.activity.walkFirstTab.setBackgroundResource(R.drawable.topmenu2_left);

			// Time-first results are cached in defaultResult by TransitRouteResultListener; when
			// that is null a new search runs, and the listener shows the result when it arrives.
			if (presenter.defaultResult == null) {
				presenter.search(TransitPolicy.EBUS_TIME_FIRST);
			} else {
				presenter.showRoutes(presenter.defaultResult);
			}
		}
	}
}
