/*
 * Recenters the nearby-stations map on the app's last known location when the locate button is
 * tapped, or shows an error toast when no location is available.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.utils.ToastUtil;

/**
 * Listening the click event of the locate button
 */
class NearBusStationLocateListener implements View.OnClickListener {

    final NearBusStationMapActivity activity;

    NearBusStationLocateListener(NearBusStationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BDLocation location = MyApp.initApp().getLocation();
        if (location != null) {
            // newLatLng changes only the map centre, so the current zoom level is kept while the
            // map animates.
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(
                    new LatLng(location.getLatitude(), location.getLongitude()));
            activity.mapView.getMap().animateMapStatus(mapStatusUpdate);
        } else {
            ToastUtil.showError(activity, "定位失败");
        }
    }
}
