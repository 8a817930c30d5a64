/*
 * Reopens the route activity's popup through showRoutePopup each time the bound view is tapped.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

class ReloadRouteClickListener implements View.OnClickListener {
	final BusChangeRouteActivity activity;

	ReloadRouteClickListener(BusChangeRouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showRoutePopup();
	}

}
