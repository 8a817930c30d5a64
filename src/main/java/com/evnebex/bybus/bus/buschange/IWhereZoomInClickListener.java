/*
 * Click handler for the zoom-in button of IWhereMapActivity: it reads the current map status from
 * the activity's mapView and animates one zoom level closer around the same centre.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.evnebex.core.utils.ToastUtil;

// 放大地图
class IWhereZoomInClickListener implements View.OnClickListener {
    final IWhereMapActivity activity;

    IWhereZoomInClickListener(IWhereMapActivity activity) {
        this.activity = activity;
    }

    /**
     * Zooms in one level, animated, while below the maximum. The toast tests the zoom read before
     * animating, so it shows only when the map was already at the maximum.
     */
    @Override
    public void onClick(View v) {
        MapStatus ms = activity.mapView.getMap().getMapStatus();
        
        if (ms.zoom < activity.mapView.getMap().getMaxZoomLevel()) {
            // newLatLngZoom reuses ms.target, so only the zoom changes; e.g. zoom 17 with a
            // maximum of 19 animates to 18.
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(ms.target, ms.zoom + 1);
            activity.mapView.getMap().animateMapStatus(msu);
        }                
        if (ms.zoom == activity.mapView.getMap().getMaxZoomLevel()) {
            ToastUtil.showMessage(activity, "已放大到最大级别");
        }
    }
}
