/*
 * Opens the vague-search screen for a result, passing the current search text as content and "3"
 * as type.
 */
package com.evnebex.bybus.bus.busstation;

import android.os.Bundle;
import android.view.View;

import com.evnebex.bybus.bus.VagueSearchActivity;
import com.evnebex.bybus.main.MyApp;

class VagueSearchClickListener implements View.OnClickListener {

    final BusStationQueryPresenter presenter;

    VagueSearchClickListener(BusStationQueryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("content", presenter.activity.stationNameText
                .getText().toString());
        bundle.putString("type", "3");
        // Request code 104 identifies this launch when the result returns to the query activity.
        // overridePendingTransition(0, 0) turns off the screen-switch animation.
        MyApp.startActivityForResult(
                presenter.activity, VagueSearchActivity.class, false, bundle, 104);
        presenter.activity.overridePendingTransition(0, 0);
    }
}
