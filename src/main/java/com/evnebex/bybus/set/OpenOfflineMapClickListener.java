/*
 * Opens the shared offline map screen from the settings screen through
 * UserApp.startActivityDirect, with no extras and false as the flag.
 */
package com.evnebex.bybus.set;

import android.view.View;

import com.evnebex.common.set.OfflineMapActivity;
import com.evnebex.core.user.UserApp;

class OpenOfflineMapClickListener implements View.OnClickListener {
    final MoreActivity activity;

    OpenOfflineMapClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void onClick(View view) {
        UserApp.startActivityDirect(this.activity, OfflineMapActivity.class, false, null);
    }
}
