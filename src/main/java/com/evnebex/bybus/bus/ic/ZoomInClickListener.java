/*
 * Zooms the map in one level per tap until the maximum, and shows a toast when the zoom was
 * already at the maximum.
 */
package com.evnebex.bybus.bus.ic;

import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.evnebex.core.utils.ToastUtil;

class ZoomInClickListener implements View.OnClickListener {
    final BusIcMapHelper helper;

    ZoomInClickListener(BusIcMapHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        MapStatus status = this.helper.activity.mapView.getMap().getMapStatus();
        // Uses the zoom read before this tap: at 18 with a maximum of 19 it animates to 19 and
        // shows no toast; the next tap finds 19, skips the animation and shows the toast.
        if (status.zoom < this.helper.activity.mapView.getMap().getMaxZoomLevel()) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(status.target, status.zoom + 1.0f);
            this.helper.activity.mapView.getMap().animateMapStatus(u);
        }
        if (status.zoom == this.helper.activity.mapView.getMap().getMaxZoomLevel()) {
            ToastUtil.show(this.helper.activity, "已放大到最大级别");
        }
    }
}
