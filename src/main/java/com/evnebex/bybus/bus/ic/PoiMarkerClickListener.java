/*
 * Maps a tapped marker back to its poiList row through the numeric title
 * BusIcMapHelper.addPoiMarkers gave it, and for a row with a phone number shows a dialog asking
 * whether to call it.
 */
package com.evnebex.bybus.bus.ic;

import android.app.AlertDialog;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.evnebex.core.user.UserApp;

import java.util.Map;

class PoiMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final BusIcMapHelper helper;

    PoiMarkerClickListener(BusIcMapHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The title holds the row index in poiList; for example, title "2" reads the third row.
        int index = Integer.parseInt(marker.getTitle());
        String phoneNum = (String) ((Map<String, Object>) this.helper.poiList.get(index)).get("poi_phone");

        if (phoneNum != null && phoneNum.length() > 0) {
            android.app.AlertDialog.Builder dialog = UserApp
                    .createAlertBuilder(this.helper.activity);
            dialog.setTitle("温馨提示");
            dialog.setMessage("是否拨打该IC充值点电话?\n" + phoneNum);
            dialog.setPositiveButton("确定", new CallConfirmClickListener(this, phoneNum));
            dialog.setNegativeButton("取消", new CallCancelClickListener(this));
            AlertDialog adg = dialog.create();
            adg.show();
        }

        // Returns false, so the click is not reported as consumed, whether or not a dialog was
        // shown.
        return false;
    }
}
