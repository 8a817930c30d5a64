/*
 * Returns the picked point, its address and the caller's param to the caller, then closes the
 * activity.
 */
package com.evnebex.bybus.common.map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class MapConfirmClickListener implements View.OnClickListener {
	final SelectMapPointActivity activity;
	MapConfirmClickListener(SelectMapPointActivity a){
		activity = a;
	}
	@Override
	public void onClick(View v) {
		// Both coordinates start at -1 and the address starts empty, so a tap before the first
		// successful reverse geocode does nothing.
		if(activity.selectedLongitude > -1 && activity.selectedLatitude > -1 && activity.selectedAddress.length() > 0){
			Intent intent = activity.getIntent();
			intent.putExtra("x", activity.selectedLongitude);
			intent.putExtra("y", activity.selectedLatitude);
			intent.putExtra("address", activity.selectedAddress);
			intent.putExtra("param", activity.param);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
