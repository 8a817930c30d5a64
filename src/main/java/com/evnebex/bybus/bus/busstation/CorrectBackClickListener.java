/*
 * Closes the correction screen when its back button is tapped.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;

class CorrectBackClickListener implements View.OnClickListener {

    final BusStationCorrectActivity activity;

    CorrectBackClickListener(BusStationCorrectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
