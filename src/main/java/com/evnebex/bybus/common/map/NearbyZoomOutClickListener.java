/*
 * Zooms the station map out one level around its current center while the zoom is at least 1.
 */
package com.evnebex.bybus.common.map;

import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.evnebex.core.utils.ToastUtil;

class NearbyZoomOutClickListener implements View.OnClickListener {
	final SelectNearbyStationActivity activity;
	NearbyZoomOutClickListener(SelectNearbyStationActivity a){
		activity = a;
	}
	@Override
	public void onClick(View v) {
		MapStatus mapStatus = activity.mapView.getMap().getMapStatus();
		if(mapStatus.zoom >= 1){
			MapStatusUpdate upad = MapStatusUpdateFactory.newLatLngZoom(mapStatus.target,mapStatus.zoom - 1);
			activity.mapView.getMap().animateMapStatus(upad);
		}
		// The zoom compared here is the one from before the tap: with a minimum of 3, a tap at 4
		// reaches 3 quietly, and only a tap made at 3 shows the toast.
		if(mapStatus.zoom == activity.mapView.getMap().getMinZoomLevel()){
			ToastUtil.showMessage(activity, "已缩小到最大级别");
		}
	}
}
