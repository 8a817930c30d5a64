/*
 * Reverse-geocodes the map centre each time a pan or zoom ends, but only while the overlay view is
 * not GONE. The start and in-progress callbacks do nothing.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
	
	final SelectMyHomeActivity activity;
	
	MapStatusListener(SelectMyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
		// Not implemented
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		if(this.activity.overlay.getVisibility() != View.GONE){
			// Reads the map's own current status rather than the status passed to the callback.
			MapStatus cmStatus = this.activity.mapView.getMap().getMapStatus();
			this.activity.reverseGeocodeAt(cmStatus.target);
		}
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
		// Not implemented
	}

}
