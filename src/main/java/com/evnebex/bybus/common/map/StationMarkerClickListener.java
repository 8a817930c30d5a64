/*
 * Returns the tapped marker's title, its position and the activity's mode to the caller, then
 * closes the station picker.
 */
package com.evnebex.bybus.common.map;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

class StationMarkerClickListener implements BaiduMap.OnMarkerClickListener {
	
	final SelectNearbyStationActivity activity;
	StationMarkerClickListener(SelectNearbyStationActivity a){
		activity = a;
	}
	@Override
	public boolean onMarkerClick(Marker marker) {
		String key = marker.getTitle();
		LatLng l = marker.getPosition();
		// A marker with an empty title leaves the picker open; returning true consumes the tap in
		// either case.
		if(marker.getTitle().length() > 0){
			Intent tt = new Intent();
			tt.putExtra("key", key);
			tt.putExtra("sORe", activity.mode);
			tt.putExtra("x", l.longitude);
			tt.putExtra("y", l.latitude);
			activity.setResult(Activity.RESULT_OK, tt);
			activity.finish();
		}
		return true;
	}
}
