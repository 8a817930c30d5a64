/*
 * Closes the route map screen by finishing the controller's activity when the title bar is tapped.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

class CloseMapClickListener implements View.OnClickListener {
	final BusChangeRouteMapController controller;

	CloseMapClickListener(BusChangeRouteMapController owner) {
		this.controller = owner;
	}

	@Override
	public void onClick(View v) {
		controller.activity.finish();
	}
}
