/*
 * Locate button of SelectMyHomeActivity: it centres that screen's map on the app's last known
 * position, or reports a failure when there is none.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.utils.ToastUtil;

class MyHomeLocateClickListener implements OnClickListener {
	final SelectMyHomeActivity activity;

	MyHomeLocateClickListener(SelectMyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The last known location comes from the app; null means no fix has been obtained.
		BDLocation location = MyApp.initApp().getLocation();
		if (location != null) {
			LatLng latLng = new LatLng(location.getLatitude(),
					location.getLongitude());
			// newLatLng moves only the centre and leaves the zoom level unchanged.
			activity.mapView
					.getMap()
					.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
		} else {
			// The map stays where it was, and this error toast is the only feedback when no fix
			// exists.
			ToastUtil.showError(activity, "定位失败");
		}
	}
}
