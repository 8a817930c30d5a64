/*
 * Zooms the map out one level per tap while the current zoom is at least 1, and shows a toast when
 * the zoom read before the tap equals the map's minimum level.
 */
package com.evnebex.bybus.bus.ic;

import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.evnebex.core.utils.ToastUtil;

class ZoomOutClickListener implements View.OnClickListener {
    final BusIcMapHelper helper;

    ZoomOutClickListener(BusIcMapHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        MapStatus status = this.helper.activity.mapView.getMap().getMapStatus();
        if (status.zoom >= 1.0f) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(status.target, status.zoom - 1.0f);
            this.helper.activity.mapView.getMap().animateMapStatus(u);
        }
        // The comparison uses the zoom from before the tap, so the toast appears on the tap after
        // the minimum is reached, not on the tap that reaches it.
        if (status.zoom == this.helper.activity.mapView.getMap().getMinZoomLevel()) {
            ToastUtil.show(this.helper.activity, "已缩小到最大级别");
        }
    }
}
