/*
 * Zooms the nearby-stations map in by one level around its current centre, stopping at the map's
 * maximum level.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.evnebex.core.utils.ToastUtil;

/**
 * Listening the click event of the zoom-in button
 */
class NearBusStationZoomInListener implements View.OnClickListener {

    final NearBusStationMapActivity activity;

    NearBusStationZoomInListener(NearBusStationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MapStatus mapStatus = activity.mapView.getMap().getMapStatus();
        if (mapStatus.zoom < activity.mapView.getMap().getMaxZoomLevel()) {
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(mapStatus.target, mapStatus.zoom + 1);
            activity.mapView.getMap().animateMapStatus(mapStatusUpdate);
        }
        // Both checks read the status taken before the animation. With a maximum of 19, a click at
        // 18 animates to 19 with no toast, and the next click at 19 only shows the toast.
        if (mapStatus.zoom == activity.mapView.getMap().getMaxZoomLevel()) {
            ToastUtil.showMessage(activity, "已放大到最大级别");
        }
    }
}
