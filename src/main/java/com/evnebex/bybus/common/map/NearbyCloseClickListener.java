/*
 * Closes the nearby-station picker without calling setResult.
 */
package com.evnebex.bybus.common.map;

import android.view.View;

class NearbyCloseClickListener implements View.OnClickListener {
	final SelectNearbyStationActivity activity;
	NearbyCloseClickListener(SelectNearbyStationActivity a){
		activity = a;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
