/*
 * Closes the station query screen when the history layout is tapped.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;

class QueryBackClickListener implements View.OnClickListener {

    final BusStationQueryPresenter presenter;

    QueryBackClickListener(BusStationQueryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.activity.finish();
    }
}
