/*
 * Opens the nearby station map from the panel's map button, starting it from the activity stored
 * in bind, with no extras.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;

import com.evnebex.core.user.UserApp;

class OpenMapClickListener implements android.view.View.OnClickListener {
    final NearbyStationPanel owner;

    OpenMapClickListener(NearbyStationPanel nearbyStationPanel) {
        owner = nearbyStationPanel;
    }

    public void onClick(View view) {
        UserApp.startActivityDirect(owner.activity,
                NearBusStationMapActivity.class,
                false,
                null);
    }
}
