/*
 * Handles message 100 by replacing the activity's info window with a new one anchored just north
 * of the current map center and showing it.
 */
package com.evnebex.bybus.common.map;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;

class InfoWindowHandler extends Handler {
	final SelectMapPointActivity activity;

	InfoWindowHandler(SelectMapPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			if (activity.infoWindow != null) {
				activity.mapView.getMap().hideInfoWindow();
			}
			LatLng ll = activity.mapView.getMap().getMapStatus().target;
			// Adding 0.0025 degrees of latitude places the window north of the center pin; -47 is
			// passed as the y offset.
			LatLng _ll = new LatLng(ll.latitude + 0.0025, ll.longitude);
			activity.infoWindow = new InfoWindow(activity.infoView, _ll, -47);
			activity.mapView.getMap().showInfoWindow(activity.infoWindow);
			break;
		}
		super.handleMessage(msg);
	}
}
