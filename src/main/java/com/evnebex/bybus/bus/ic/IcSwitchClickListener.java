/*
 * Starts BusIcActivity with the lat and lon extras the map screen received, so that screen gets
 * the same position, and passes 0, 0 to turn off the transition animation.
 */
package com.evnebex.bybus.bus.ic;

import android.os.Bundle;
import android.view.View;

import com.evnebex.bybus.main.MyApp;

class IcSwitchClickListener implements View.OnClickListener {
    final BusIcMapHelper helper;

    IcSwitchClickListener(BusIcMapHelper helper) {
    	this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("lat", this.helper.lat);
        bundle.putString("lon", this.helper.lon);
        MyApp.startActivityDirect(this.helper.activity, BusIcActivity.class, true, bundle);
        this.helper.activity.overridePendingTransition(0, 0);
    }
}
