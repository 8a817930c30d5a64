/*
 * Handles a tap on a station row or its button by querying the bus lines through that station. It
 * uses the station name and uid captured when the row was bound, together with the current city
 * id.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

import com.evnebex.bybus.bus.busstation.BusStationQueryPresenter;
import com.evnebex.core.user.UserApp;

    class StationClickListener implements View.OnClickListener {
        final PoiAdapter adapter;
        private final String name;
        private final String uid;

        StationClickListener(PoiAdapter adapter, String name, String uid) {
            this.adapter = adapter;
            this.name = name;
            this.uid = uid;
        }

        @Override
        public void onClick(View v) {
            new BusStationQueryPresenter().queryLinesByStation(adapter.activity, UserApp.getInstance().getCityId(), name, uid);
        }
        
    }
