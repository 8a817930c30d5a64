/*
 * Zooms the route map out by one level around the current centre, with animation.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.evnebex.core.utils.ToastUtil;

class ZoomOutClickListener implements View.OnClickListener {
	final BusChangeRouteMapController controller;

	ZoomOutClickListener(BusChangeRouteMapController owner) {
		this.controller = owner;
	}

	@Override
	public void onClick(View v) {
		MapStatus mapStatus = controller.mapView.getMap().getMapStatus();
		// Any zoom of 1 or more steps down one level. The toast check uses the status read before
		// the animation, so it fires only when the map was already at the minimum level.
		if (mapStatus.zoom >= 1) {
			MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(
					mapStatus.target, mapStatus.zoom - 1);
			controller.mapView.getMap().animateMapStatus(status);
		}
		if (mapStatus.zoom == controller.mapView.getMap().getMinZoomLevel()) {
			ToastUtil.show(controller.activity, "已缩小到最大级别");
		}
	}
}
