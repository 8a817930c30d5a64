/*
 * Selects the transfer-first tab: it highlights that tab, greys the other two and shows
 * transfer-first routes, reusing a cached result when one exists.
 */
package com.evnebex.bybus.bus.buschange;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRoutePlanOption.TransitPolicy;
import com.evnebex.bybus.R;

class SelectTransferFirstClickListener implements View.OnClickListener {
	final BusChangePresenter presenter;

	SelectTransferFirstClickListener(BusChangePresenter owner) {
		this.presenter = owner;
	}

	@Override
	public void onClick(View v) {
		// Tapping the tab when it is already selected does nothing, so no repeat search starts.
		if (!presenter.activity.transferFirstTab.isSelected()) {
			presenter.activity.transferFirstTab.setSelected(true);
			presenter.activity.walkFirstTab.setSelected(false);
			presenter.activity.timeFirstTab.setSelected(false);
			((TextView) presenter.activity.timeFirstTab.getChildAt(0)).setTextColor(Color
					.parseColor("#989898"));
			((TextView) presenter.activity.transferFirstTab.getChildAt(0)).setTextColor(Color
					.parseColor("#00B38A"));
			((TextView) presenter.activity.walkFirstTab.getChildAt(0)).setTextColor(Color
					.parseColor("#989898"));
			// topmenu3_left marks the selected tab and topmenu2_left the others; the text colours
			// follow the same split.
			presenter.activity.timeFirstTab.setBackgroundResource(R.drawable.topmenu2_left);
			presenter.activity.transferFirstTab.setBackgroundResource(R.drawable.topmenu3_left);
			presenter.activity.walkFirstTab.setBackgroundResource(R.drawable.topmenu2_left);

			// Transfer-first results are cached in timeResult, which is where
			// TransitRouteResultListener files that policy; a null cache starts a search, and the
			// listener shows the result.
			if (presenter.timeResult == null) {
				presenter.search(TransitPolicy.EBUS_TRANSFER_FIRST);
			} else {
				presenter.showRoutes(presenter.timeResult);
			}
		}
	}
}
