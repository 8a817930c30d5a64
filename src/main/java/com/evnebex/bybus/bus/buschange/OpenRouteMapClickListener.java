/*
 * Opens the route map from the route list, packing the route ends, the tip, the route summary and
 * the city.
 */
package com.evnebex.bybus.bus.buschange;

import android.os.Bundle;
import android.view.View;

import com.evnebex.core.user.UserApp;

class OpenRouteMapClickListener implements View.OnClickListener {
	final BusChangeRouteActivity activity;

	OpenRouteMapClickListener(BusChangeRouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// The keys must match the ones BusChangeRouteMapController.init reads. The route summary
		// travels as shareText.
		Bundle extras = new Bundle();
		extras.putString("start", activity.startName);
		extras.putString("end", activity.endName);
		extras.putString("tip", activity.tip);
		extras.putString("shareText", activity.routeSummary);
		extras.putString("cityName", activity.city);
		extras.putDouble("startLat", activity.startLat);
		extras.putDouble("startLng", activity.startLng);
		extras.putDouble("endLat", activity.endLat);
		extras.putDouble("endLng", activity.endLng);
		UserApp.startActivityDirect(activity, BusChangeRouteMapActivity.class,
				false, extras);
		// Finishing here with a zero transition swaps the screens without animation and keeps only
		// one of the two on the stack.
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}
}
