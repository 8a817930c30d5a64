/*
 * Once the map finishes loading, animates it to the app's last known location. When no location is
 * known, it shows a "location failed" error instead.
 */
package com.evnebex.bybus.bus.buschange;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.utils.ToastUtil;

class MapLoadedCallback implements BaiduMap.OnMapLoadedCallback {
	
	final SelectMyHomeActivity activity;
	
	MapLoadedCallback(SelectMyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapLoaded() {
		if (MyApp.initApp().getLocation() != null) {
			BDLocation location = MyApp.initApp().getLocation();
			double lon = location.getLongitude();
			double lat = location.getLatitude();
			LatLng mylocation = new LatLng(lat, lon);
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(mylocation);
			// newLatLng moves only the centre; the zoom level stays as it was.
			this.activity.mapView.getMap().animateMapStatus(update);
		} else {
			ToastUtil.showError(this.activity, "定位失败");
		}
	}

}
