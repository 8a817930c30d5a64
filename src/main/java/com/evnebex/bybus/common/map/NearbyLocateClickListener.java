/*
 * On each click it takes the location that MyApp.initApp().getLocation() returns and animates the
 * map centre there.
 */
package com.evnebex.bybus.common.map;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.evnebex.bybus.main.MyApp;

/**
 * Pans the nearby-station map to the app's last known location and keeps the current zoom.
 */
class NearbyLocateClickListener implements View.OnClickListener {
	final SelectNearbyStationActivity activity;
	NearbyLocateClickListener(SelectNearbyStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BDLocation loc = MyApp.initApp().getLocation();
		// 尚未定位成功时不移动地图
		if(loc == null) return;
		LatLng ll = new LatLng(loc.getLatitude(), loc.getLongitude());
		// newLatLng changes only the centre, and animateMapStatus moves there with an animation
		// instead of a jump.
		activity.mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
	}
}
