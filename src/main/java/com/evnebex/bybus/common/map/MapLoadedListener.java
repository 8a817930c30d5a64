/*
 * Once the map finishes loading, pans it to the app's last known location, or shows an error toast
 * if there is none yet.
 */
package com.evnebex.bybus.common.map;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.utils.ToastUtil;

class MapLoadedListener implements OnMapLoadedCallback {
	final SelectMapPointActivity activity;
	MapLoadedListener(SelectMapPointActivity a){
		activity = a;
	}
	@Override
	public void onMapLoaded() {
		if(MyApp.initApp().getLocation() != null){
			BDLocation location = MyApp.initApp().getLocation();
			// LatLng takes latitude before longitude, so the two location values are read in that
			// order.
			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			
			MapStatusUpdate poiUpdate = MapStatusUpdateFactory.newLatLng(ll);
			activity.mapView.getMap().animateMapStatus(poiUpdate);
		}else{
			ToastUtil.showError(activity, "定位失败");
		}
	}
}
