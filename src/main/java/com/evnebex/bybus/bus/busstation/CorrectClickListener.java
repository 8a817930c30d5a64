/*
 * Opens the correction screen for the current station. It dismisses the controller's popup if
 * open, takes the city plus station text from the provider, and passes it as "param1", the key
 * BusStationCorrectActivity reads for its title.
 */
package com.evnebex.bybus.bus.busstation;

import android.os.Bundle;
import android.view.View;

import com.evnebex.common.share.ShareContentProvider;
import com.evnebex.core.user.UserApp;

class CorrectClickListener implements android.view.View.OnClickListener {
    final ResultController controller;
    private final ShareContentProvider provider;

    CorrectClickListener(ResultController resultController, ShareContentProvider provider) {
        controller = resultController;
        this.provider = provider;
    }

    public void onClick(View view) {
        if (controller.popup != null) {
            controller.popup.dismiss();
        }

        String stationName = this.provider.getCorrectParam(0);
        Bundle bundle = new Bundle();
        bundle.putString("param1", stationName);
        UserApp.startActivityDirect(controller.activity, BusStationCorrectActivity.class, false,
                bundle);
    }
}
