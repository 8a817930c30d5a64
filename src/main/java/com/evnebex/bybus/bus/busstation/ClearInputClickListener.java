/*
 * Empties the station name field and gives it focus so a new name can be typed straight away.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {

    final BusStationQueryPresenter presenter;

    ClearInputClickListener(BusStationQueryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.activity.stationNameText.setText(null);
        presenter.activity.stationNameText.requestFocus();
    }
}
