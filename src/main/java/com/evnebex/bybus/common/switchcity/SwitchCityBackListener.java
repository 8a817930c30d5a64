/*
 * Closes the city-choice screen on a back press without saving anything; the controller is held
 * only to reach its activity.
 */
package com.evnebex.bybus.common.switchcity;

import android.view.View;

/**
 * Back button of the city choice; leaves the city as it was.
 */
class SwitchCityBackListener implements View.OnClickListener {
	final SwitchCityController controller;

	SwitchCityBackListener(SwitchCityController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.activity.finish();
	}
}
