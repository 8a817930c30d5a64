package com.evnebex.bybus.bus.buschange;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.utils.ToastUtil;

class LocateClickListener implements View.OnClickListener {
	final BusChangeRouteMapController controller;

	LocateClickListener(BusChangeRouteMapController owner) {
		this.controller = owner;
	}

	@Override
	public void onClick(View v) {
		// Pans to the last known location at the current zoom. The coordinates are used as
		// returned. Without a location a failure toast shows, as on the other maps.
		BDLocation location = MyApp.getInstance().getLocation();
		if (location == null) {
			ToastUtil.showError(controller.activity, "定位失败");
			return;
		}
		LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
		controller.mapView.getMap().animateMapStatus(
				MapStatusUpdateFactory.newLatLng(ll));
	}
}
