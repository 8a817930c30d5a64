/*
 * Runs a station search with the typed name and the user's current city when the refresh button is
 * tapped, after hiding the soft keyboard and clearing the activity's autoRefresh flag.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.View;

import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;

class QuerySearchClickListener implements View.OnClickListener {

    final BusStationQueryPresenter presenter;

    QuerySearchClickListener(BusStationQueryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // 隐藏软键盘
        DrawableUtils.hideSoftInput(v);
        presenter.activity.autoRefresh = false;
        presenter.searchStation(presenter.activity.stationNameText.getText().toString(), UserApp.getInstance().getCityId());
    }
}
