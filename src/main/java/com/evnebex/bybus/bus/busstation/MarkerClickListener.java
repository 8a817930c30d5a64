/*
 * Shows an info window for a tapped station marker; clicking that window loads the lines that pass
 * through the station.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import com.evnebex.bybus.R;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final NearBusStationMapActivity activity;

    MarkerClickListener(NearBusStationMapActivity mapActivity) {
        activity = mapActivity;
    }

    public boolean onMarkerClick(Marker marker) {
        // Only station markers carry a title, the index set in showStations; the user's own marker
        // has none and is ignored.
        if (marker.getTitle() != null && marker.getTitle().length() > 0) {
            int index = Integer.parseInt(marker
                    .getTitle());
            // The index points into activity.stations, which must still be the list that was used
            // when the markers were drawn.
            PoiInfo point = (PoiInfo) activity.stations.get(index);
            View view = activity.getLayoutInflater()
                    .inflate(R.layout.station_info_window, null);
            TextView name = (TextView) view.findViewById(R.id.info_name);
            TextView distance = (TextView) view
                    .findViewById(R.id.info_distance);
            name.setText(point.name);
            // postCode is shown as the distance in metres, as in the nearby list.
            distance.setText("距离" + point.postCode + "米");
            view.setOnClickListener(new InfoWindowClickListener(this, point));
            LatLng location = marker.getPosition();
            // The window is anchored at the marker's position with a -47 pixel vertical offset.
            InfoWindow infoWindow = new InfoWindow(view, location, -47);
            activity.mapView.getMap().showInfoWindow(infoWindow);
        }

        // Returns true for every marker, so the tap is always consumed.
        return true;
    }
}
