/*
 * Handles a tap on a station's map info window by loading the lines that serve that station in the
 * current city, using the POI name and uid, and then closing the window.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.evnebex.core.user.UserApp;

class InfoWindowClickListener implements android.view.View.OnClickListener {
    final MarkerClickListener marker;
    private final PoiInfo station;

    InfoWindowClickListener(MarkerClickListener markerClickListener,
                            PoiInfo point) {
        marker = markerClickListener;
        station = point;
    }

    public void onClick(View view) {
        // A new presenter is made for each tap rather than sharing the query screen's one.
        BusStationQueryPresenter core = new BusStationQueryPresenter();
        core.queryLinesByStation(marker.activity, UserApp.getInstance().getCityId(),
                station.name, station.uid);
        marker.activity.mapView.getMap().hideInfoWindow();
    }
}
