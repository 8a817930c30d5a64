/*
 * Zoom-out button of SelectMyHomeActivity: it animates one level further out around the current
 * centre and shows a toast when the map was already at its lowest level.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.evnebex.core.utils.ToastUtil;

class MyHomeZoomOutClickListener implements OnClickListener {
	final SelectMyHomeActivity activity;

	MyHomeZoomOutClickListener(SelectMyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MapStatus mapStatus = activity.mapView.getMap().getMapStatus();
		// The zoom is lowered only while it is at least 1, so it never goes below 0.
		if (mapStatus.zoom >= 1) {
			// The centre is kept from the status read above; e.g. zoom 5 animates to 4, and zoom 1
			// animates to 0.
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newLatLngZoom(mapStatus.target, mapStatus.zoom - 1);
			activity.mapView.getMap().animateMapStatus(mapStatusUpdate);
		}
		// As with zooming in, this compares the zoom from before this click, so the toast shows
		// only on a click made at the minimum.
		if (mapStatus.zoom == activity.mapView.getMap().getMinZoomLevel()) {
			ToastUtil.show(activity, "已缩小到最大级别");
		}
	}
}
