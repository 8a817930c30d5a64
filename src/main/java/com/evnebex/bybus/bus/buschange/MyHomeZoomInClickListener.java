/*
 * Zoom-in button of SelectMyHomeActivity: it animates one level closer around the current centre
 * and shows a toast when the map is already at its highest level.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.evnebex.core.utils.ToastUtil;

class MyHomeZoomInClickListener implements OnClickListener {
	final SelectMyHomeActivity activity;

	MyHomeZoomInClickListener(SelectMyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This status is read before the animation starts, so the checks below see the zoom from
		// before this click.
		MapStatus mapStatus = activity.mapView.getMap().getMapStatus();
		if (mapStatus.zoom < activity.mapView.getMap().getMaxZoomLevel()) {
			// newLatLngZoom reuses the current target, so the centre stays put; e.g. zoom 16 with
			// a maximum of 19 animates to 17.
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newLatLngZoom(mapStatus.target, mapStatus.zoom + 1);
			activity.mapView.getMap().animateMapStatus(mapStatusUpdate);
		}
		// The toast shows only on a click made while already at the maximum level. A click that
		// only reaches the maximum shows none.
		if (mapStatus.zoom == activity.mapView.getMap().getMaxZoomLevel()) {
			ToastUtil.show(activity, "已放大到最大级别");
		}
	}
}
