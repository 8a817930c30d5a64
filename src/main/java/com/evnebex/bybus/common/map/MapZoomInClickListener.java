/*
 * Zooms the map in one level around its current center, up to the map's maximum.
 */
package com.evnebex.bybus.common.map;

import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.evnebex.core.utils.ToastUtil;

class MapZoomInClickListener implements View.OnClickListener {
	final SelectMapPointActivity activity;
	MapZoomInClickListener(SelectMapPointActivity a){
		activity = a;
	}
	@Override
	public void onClick(View v) {
		MapStatus mapStatus = activity.mapView.getMap().getMapStatus();
		// Both checks use the zoom read before the animation: with a maximum of 19, a tap at 18
		// zooms to 19 silently, and the toast appears only on a tap made at 19.
		if(mapStatus.zoom < activity.mapView.getMap().getMaxZoomLevel()){
			MapStatusUpdate upad = MapStatusUpdateFactory.newLatLngZoom(mapStatus.target,mapStatus.zoom + 1);
			activity.mapView.getMap().animateMapStatus(upad);
		}
		if(mapStatus.zoom == activity.mapView.getMap().getMaxZoomLevel()){
			ToastUtil.showMessage(activity, "已放大到最大级别");
		}
	}
}
