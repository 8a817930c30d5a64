/*
 * Serves the map screen's locate button: each click reads the app's stored fix at that moment and
 * animates the map there, or reports a failure.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.utils.ToastUtil;

// 地图定位
class IWhereLocateClickListener implements View.OnClickListener {
    final IWhereMapActivity activity;

    IWhereLocateClickListener(IWhereMapActivity activity) {
        this.activity = activity;
    }

    /**
     * Recentres the map on the stored location and keeps the current zoom. When the app has no
     * location, a failure toast shows and the map does not move.
     */
    @Override
    public void onClick(View v) {
        BDLocation location = MyApp.initApp().getLocation();
           
        if (location != null) {
            // The fix's latitude and longitude are used as given, with no conversion.
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            // animateMapStatus moves the map gradually rather than jumping.
            activity.mapView.getMap().animateMapStatus(msu);
        } else {
            ToastUtil.showError(activity, "定位失败");
        }    
    }
}
