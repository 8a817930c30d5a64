/*
 * Runs the same station search as the refresh button when the keyboard's editor action fires on
 * the name field.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;

class QueryEditorActionListener implements TextView.OnEditorActionListener {

    final BusStationQueryPresenter presenter;

    QueryEditorActionListener(BusStationQueryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 隐藏软键盘
        DrawableUtils.hideSoftInput(v);
        presenter.activity.autoRefresh = false;
        presenter.searchStation(presenter.activity.stationNameText.getText().toString(), UserApp.getInstance().getCityId());
        // Any action id triggers the search. Returning false leaves the event unconsumed, so the
        // text view's default handling still runs.
        return false;
    }
}
