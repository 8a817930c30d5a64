/*
 * Handles a tap on a marker's popup. For a station marker it looks up the lines through that
 * station by name and uid in the current city, and then it hides the popup.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

import com.evnebex.bybus.bus.busstation.BusStationQueryPresenter;
import com.evnebex.core.user.UserApp;

import java.util.Map;

    class InfoWindowClickListener implements View.OnClickListener {
        final MarkerClickListener owner;
        private final String[] titleParts;
        private final Map poiInfo;

        InfoWindowClickListener(MarkerClickListener owner, String[] titleParts, Map poiInfo) {
            this.owner = owner;
            this.titleParts = titleParts;
            this.poiInfo = poiInfo;
        }

        @Override
        public void onClick(View v) {
            // titleParts is the marker title split on |, so its first part is the marker kind. A
            // landmark tap only closes the window.
            if ("站点".equals(titleParts[0])) {
                String name = (String) poiInfo.get("Name");
                String uid = (String) poiInfo.get("Uid");
                new BusStationQueryPresenter().queryLinesByStation(owner.activity, UserApp.getInstance().getCityId(), name, uid);                        
            }
            owner.activity.mapView.getMap().hideInfoWindow();
        }
        
    }
