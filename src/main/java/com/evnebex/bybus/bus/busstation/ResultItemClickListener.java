/*
 * Queries the line named in a tapped result row through the result screen's controller, using the
 * current city name and the adapter's city name. The name is read from the row's TextView at click
 * time.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;
import android.widget.TextView;

import com.evnebex.core.user.UserApp;

class ResultItemClickListener implements android.view.View.OnClickListener {
    final BusStationResultAdapter adapter;
    private final TextView nameView;

    ResultItemClickListener(BusStationResultAdapter base, TextView nameView) {
        adapter = base;
        this.nameView = nameView;
    }

    public void onClick(View view) {
        adapter.activity.controller.lineQuery.queryLine(UserApp.getInstance().getCityName(),
                nameView.getText().toString(),
                adapter.activity,
                false, adapter.cityName);
    }
}
