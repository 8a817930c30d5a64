/*
 * Switches from the route map back to the route list, rebuilding the extras from the controller's
 * names, tip and coordinates. The share text and city name are not among them.
 */
package com.evnebex.bybus.bus.buschange;

import android.os.Bundle;
import android.view.View;

import com.evnebex.core.user.UserApp;

class OpenRouteActivityClickListener implements View.OnClickListener {
	final BusChangeRouteMapController controller;

	OpenRouteActivityClickListener(BusChangeRouteMapController owner) {
		this.controller = owner;
	}

	@Override
	public void onClick(View v) {
		Bundle extras = new Bundle();
		extras.putString("start", controller.startName);
		extras.putString("end", controller.endName);
		extras.putString("tip", controller.tip);
		extras.putDouble("startLat", controller.startLat);
		extras.putDouble("startLng", controller.startLng);
		extras.putDouble("endLat", controller.endLat);
		extras.putDouble("endLng", controller.endLng);
		// The map screen is finished right after the start, so list and map replace each other
		// rather than stacking; the zero transition suppresses the switch animation.
		UserApp.startActivityDirect(controller.activity, BusChangeRouteActivity.class,
				false, extras);
		controller.activity.finish();
		controller.activity.overridePendingTransition(0, 0);
	}
}
