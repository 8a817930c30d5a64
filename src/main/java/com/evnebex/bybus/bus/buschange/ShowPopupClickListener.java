/*
 * Opens the map controller's share and plan popup when the map layout button is tapped.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

class ShowPopupClickListener implements View.OnClickListener {
	final BusChangeRouteMapController controller;

	ShowPopupClickListener(BusChangeRouteMapController owner) {
		this.controller = owner;
	}

	@Override
	public void onClick(View v) {
		controller.showPopup();
	}
}
