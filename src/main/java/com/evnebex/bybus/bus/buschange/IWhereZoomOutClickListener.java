/*
 * Click handler for the zoom-out button of IWhereMapActivity: it animates one level further out
 * around the current centre and shows a message at the lowest level.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.evnebex.core.utils.ToastUtil;

// 缩小地图
class IWhereZoomOutClickListener implements View.OnClickListener {
    final IWhereMapActivity activity;

    IWhereZoomOutClickListener(IWhereMapActivity activity) {
        this.activity = activity;
    }

    /**
     * Zooms out one level while zoom is at least 1. The message tests the zoom read before
     * animating, so it shows only when already at the minimum.
     */
    @Override
    public void onClick(View v) {
         MapStatus ms = activity.mapView.getMap().getMapStatus();
         
        if (ms.zoom >= 1) {
            // The target from the status read above is kept, so the view widens around the same
            // point; e.g. zoom 12 animates to 11.
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(ms.target, ms.zoom - 1);
            activity.mapView.getMap().animateMapStatus(msu);            
        }
        if (ms.zoom == activity.mapView.getMap().getMinZoomLevel()) {
            ToastUtil.showMessage(activity, "已缩小到最大级别");
        }
    }
}
