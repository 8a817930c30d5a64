/*
 * Opens the city-selection screen from the find page's city bar. It sends the same "mainCity" flag
 * as the web page and uses the controller's activity as the starting screen.
 */
package com.evnebex.bybus.find;

import android.os.Bundle;
import android.view.View;

import com.evnebex.bybus.common.switchcity.SwitchCityActivity;
import com.evnebex.bybus.main.MyApp;

/** The city bar opens city selection; the page reloads for the new city when it resumes. */
class CityBarClickListener implements View.OnClickListener {
	final FindController controller;

	CityBarClickListener(FindController controller) {
		this.controller = controller;
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("mainCity", "mainCity");
		MyApp.startActivityDirect(controller.activity, SwitchCityActivity.class, false, bundle);
	}
}
