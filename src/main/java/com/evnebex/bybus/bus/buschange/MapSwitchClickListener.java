/*
 * Moves from the list screen to the map screen, carrying the presenter's station and landmark
 * lists in the bundle under stationList and landmarkList. It then finishes the list activity
 * without a transition animation.
 */
package com.evnebex.bybus.bus.buschange;

import android.os.Bundle;
import android.view.View;

import com.evnebex.core.user.UserApp;

import java.io.Serializable;

class MapSwitchClickListener implements View.OnClickListener {
    final WherePresenter presenter;

    MapSwitchClickListener(WherePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The casts hold because both lists are ArrayLists of HashMaps, which are serializable.
        bundle.putSerializable("stationList", (Serializable) presenter.stationList); 
        bundle.putSerializable("landmarkList", (Serializable) presenter.landmarkList); 
        UserApp.startActivityDirect(presenter.view, IWhereMapActivity.class, false, bundle);
        presenter.view.finish();
        presenter.view.overridePendingTransition(0, 0);
    }
}
