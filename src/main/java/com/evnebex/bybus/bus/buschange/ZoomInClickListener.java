/*
 * Zooms the route map in by one level around the current centre, with animation.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.evnebex.core.utils.ToastUtil;

class ZoomInClickListener implements View.OnClickListener {
	final BusChangeRouteMapController controller;

	ZoomInClickListener(BusChangeRouteMapController owner) {
		this.controller = owner;
	}

	@Override
	public void onClick(View v) {
		MapStatus mapStatus = controller.mapView.getMap().getMapStatus();
		// mapStatus is read before the animation starts. At one level below the maximum the map
		// zooms in but no toast appears; the toast shows only on a tap made when the map is
		// already at the maximum.
		if (mapStatus.zoom < controller.mapView.getMap().getMaxZoomLevel()) {
			MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(
					mapStatus.target, mapStatus.zoom + 1);
			controller.mapView.getMap().animateMapStatus(status);
		}
		if (mapStatus.zoom == controller.mapView.getMap().getMaxZoomLevel()) {
			ToastUtil.show(controller.activity, "已放大到最大级别");
		}
	}
}
