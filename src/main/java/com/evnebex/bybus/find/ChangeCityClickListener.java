/*
 * Opens the city-selection screen from the find web page. It passes the "mainCity" flag that
 * SwitchCityController.bind reads to tell which city is being chosen.
 */
package com.evnebex.bybus.find;

import android.os.Bundle;
import android.view.View;

import com.evnebex.bybus.common.switchcity.SwitchCityActivity;
import com.evnebex.bybus.main.MyApp;

/** The change-city button opens city selection; the page reloads for the new city when it resumes. */
class ChangeCityClickListener implements View.OnClickListener {
	final FindWebView webView;

	ChangeCityClickListener(FindWebView webView) {
		this.webView = webView;
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("mainCity", "mainCity");
		MyApp.startActivityDirect(webView, SwitchCityActivity.class, false, bundle);
	}
}
