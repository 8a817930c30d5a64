/*
 * Animates the map to the location MyApp last reported each time the locate button is tapped,
 * reading it fresh on every click. Unlike BusIcMapHelper.moveToMyLocation, it shows no toast when
 * no location is known.
 */
package com.evnebex.bybus.bus.ic;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.evnebex.bybus.main.MyApp;

class LocateClickListener implements View.OnClickListener {
    final BusIcMapHelper helper;

    LocateClickListener(BusIcMapHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        BDLocation location = MyApp.initApp().getLocation();
        // 尚未定位成功时不移动地图
        if (location != null) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            this.helper.activity.mapView.getMap().animateMapStatus(u);
        }
    }
}
