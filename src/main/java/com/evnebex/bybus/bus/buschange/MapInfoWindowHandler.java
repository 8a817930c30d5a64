/*
 * Handler for the select screen's map. On message 100 it replaces the info window, anchoring the
 * header view just above the current map centre.
 */
package com.evnebex.bybus.bus.buschange;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;

@SuppressWarnings("deprecation")
class MapInfoWindowHandler extends Handler {
	
	final SelectMyHomeActivity activity;
	
	MapInfoWindowHandler(SelectMyHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// 处理信息
		switch (msg.what) {
		// 在地图中心稍上方显示信息窗
		case 100:
			// The old window is hidden before a new one is built, so only one is shown at a time.
			if (this.activity.infoWindow != null) {
				this.activity.mapView.getMap().hideInfoWindow();
			}
			MapStatus mapStatus = this.activity.mapView.getMap().getMapStatus();
			// The anchor sits 0.0008 degrees north of the centre, so a centre at latitude 30.0000
			// anchors the window at 30.0008. The -47 pixel y offset is applied on top of that.
			LatLng mapCenterNew = new LatLng(mapStatus.target.latitude + 0.0008, mapStatus.target.longitude);
			this.activity.infoWindow = new InfoWindow(this.activity.headerView, mapCenterNew, -47);
			this.activity.mapView.getMap().showInfoWindow(this.activity.infoWindow);// 显示此infoWindow
			break;
		}
		super.handleMessage(msg);
	}
	
}
