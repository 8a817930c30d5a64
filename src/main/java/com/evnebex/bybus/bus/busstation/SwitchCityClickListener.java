/*
 * Opens the city-switch screen from the nearby area, passing a bundle whose "mainCity" key holds
 * the same string.
 */
package com.evnebex.bybus.bus.busstation;

import android.os.Bundle;
import android.view.View;

import com.evnebex.bybus.common.switchcity.SwitchCityActivity;
import com.evnebex.bybus.main.MyApp;

class SwitchCityClickListener implements View.OnClickListener {

    final BusStationQueryPresenter presenter;

    SwitchCityClickListener(BusStationQueryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("mainCity", "mainCity");
        MyApp.startActivityDirect(presenter.activity,
                SwitchCityActivity.class, false, bundle);
    }
}
