/*
 * Closes the map screen by finishing its activity when the back button is tapped.
 */
package com.evnebex.bybus.bus.ic;

import android.view.View;

class MapBackClickListener implements View.OnClickListener {
    final BusIcMapHelper helper;

    MapBackClickListener(BusIcMapHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        this.helper.activity.finish();
    }
}
