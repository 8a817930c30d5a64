/*
 * Positive button of the city-switch prompt: it saves the matched area as the current city,
 * refreshes an open bus line or bus change query screen, then sets the user's city id.
 */
package com.evnebex.bybus.main;

import android.content.DialogInterface;

import com.evnebex.bybus.bus.buschange.BusChangeQueryActivity;
import com.evnebex.bybus.bus.busline.BusLineQueryActivity;
import com.evnebex.core.user.UserApp;

import java.util.Map;

class ChangeCityListener implements DialogInterface.OnClickListener {
	final MainScreen owner;
	private final Map data;
	
	ChangeCityListener(MainScreen screen, Map data) {
		this.owner = screen;
		this.data = data;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Runs before the refresh, so the helper refreshes only after the city info is saved and
		// init has rerun.
		owner.applyConfig(this.data);
		if(owner.activity.getCurrentActivity() instanceof BusLineQueryActivity){
			((BusLineQueryActivity)owner.activity.getCurrentActivity()).helper.refresh();
		}else if(owner.activity.getCurrentActivity() instanceof BusChangeQueryActivity){
			((BusChangeQueryActivity)owner.activity.getCurrentActivity()).helper.refresh();
		}
		// Uses the areaId recorded by the last location match in MainScreen, not a value read from
		// this listener's map.
		UserApp.getInstance().setCityId(owner.areaId);
	}
}
