package com.evnebex.bybus.bus.busstation;

import android.view.View;

/**
 * Listening the click event of the back button
 */
class NearBusStationBackListener implements View.OnClickListener {

    final NearBusStationMapActivity activity;

    NearBusStationBackListener(NearBusStationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishing the activity closes the nearby station map and returns to the screen below it.
        activity.finish();
    }
}
