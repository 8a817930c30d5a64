/*
 * Runs when the map finishes loading. With a location fix it draws the markers through
 * showStations, which needs that fix; otherwise it shows a location-failure toast.
 */
package com.evnebex.bybus.bus.busstation;

import com.baidu.mapapi.map.BaiduMap;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.utils.ToastUtil;

class MapLoadedCallback implements BaiduMap.OnMapLoadedCallback {
    final NearBusStationMapActivity activity;

    MapLoadedCallback(NearBusStationMapActivity mapActivity) {
        activity = mapActivity;
    }

    public void onMapLoaded() {
        if (MyApp.getInstance().getLocation() != null) {
            activity.showStations();
            return;
        }

        ToastUtil.show(activity,
                "定位失败");
    }
}
