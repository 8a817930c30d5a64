/*
 * Starts a reverse geocode of the map center each time a pan or zoom finishes, which refreshes the
 * picked address; the other two callbacks do nothing.
 */
package com.evnebex.bybus.common.map;

import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.MapStatus;

class MapStatusChangeListener implements OnMapStatusChangeListener {
	final SelectMapPointActivity activity;
	MapStatusChangeListener(SelectMapPointActivity a){
		activity = a;
	}
	@Override
	public void onMapStatusChangeStart(MapStatus status) {
	}
	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		// The center is read from the map itself, not from the status argument.
		MapStatus ms = activity.mapView.getMap().getMapStatus();
    	activity.reverseGeoCode(ms.target);
	}
	@Override
	public void onMapStatusChange(MapStatus status) { }
}
