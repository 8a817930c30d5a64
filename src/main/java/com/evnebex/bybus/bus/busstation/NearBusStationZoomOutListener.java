/*
 * Zooms the nearby-stations map out by one level around its current centre while the level is at
 * least 1.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.evnebex.core.utils.ToastUtil;

/**
 * Listening the click event of the zoom-out button
 */
class NearBusStationZoomOutListener implements View.OnClickListener {

    final NearBusStationMapActivity activity;

    NearBusStationZoomOutListener(NearBusStationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MapStatus mapStatus = activity.mapView.getMap().getMapStatus();
        if (mapStatus.zoom >= 1) {
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(mapStatus.target, mapStatus.zoom - 1);
            activity.mapView.getMap().animateMapStatus(mapStatusUpdate);
        }
        // Compares the level read before the animation with the map's minimum and shows the toast
        // when they are equal. For example, a click at level 5 animates to 4 with no toast.
        if (mapStatus.zoom == activity.mapView.getMap().getMinZoomLevel()) {
            ToastUtil.showMessage(activity, "已缩小到最大级别");
        }

    }
}
