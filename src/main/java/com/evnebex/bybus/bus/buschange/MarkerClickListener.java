/*
 * Shows a popup for a tapped map marker. The marker title holds its kind and an index separated by
 * |, and the index selects the row from the activity's stations or landmarks list. The popup then
 * gets an InfoWindowClickListener for that row.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.evnebex.bybus.R;

import java.util.Map;

// 显示信息窗口
class MarkerClickListener implements OnMarkerClickListener {
    final IWhereMapActivity activity;

    MarkerClickListener(IWhereMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Map map = null;
        View popupView = activity.getLayoutInflater().inflate(R.layout.where_map_popup, null); 
        TextView typeName = (TextView) popupView.findViewById(R.id.where_map_typename);
        TextView poiName = (TextView) popupView.findViewById(R.id.where_map_poiname);
        // A title such as 站点|3 gives arr {站点, 3} and reads stations.get(3). The index part must
        // parse as an int.
        String[] arr = marker.getTitle().split("\\|");
        if ("站点".equals(arr[0])) {
            map = (Map) activity.stations.get(Integer.parseInt(arr[1]));
        } else if ("地标".equals(arr[0])) {
            map = (Map) activity.landmarks.get(Integer.parseInt(arr[1]));
        }                
        // A title of any other kind leaves map null, so no popup appears.
        if (map != null) {
            typeName.setText(arr[0]);
            poiName.setText((String) map.get("Name"));
            
            popupView.setOnClickListener(new InfoWindowClickListener(this, arr, map));
            
            LatLng ll = marker.getPosition();
            // The popup is anchored at the marker's position and shifted by a y offset of -47.
            InfoWindow mInfoWindow = new InfoWindow(popupView, ll, -47);
            activity.mapView.getMap().showInfoWindow(mInfoWindow);
        }
        return false;
    }
}
