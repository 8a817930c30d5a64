/*
 * Starts photo picking through the correction screen's photoHelper when the confirm button is
 * tapped.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;

class CorrectConfirmClickListener implements View.OnClickListener {

    final BusStationCorrectActivity activity;

    CorrectConfirmClickListener(BusStationCorrectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoHelper.pickPhoto();

    }
}
