/*
 * Clears query history by replacing the shared memory cache with an empty map, clearing the
 * activity's helper, and resetting the stored train start and end cities to empty strings.
 */
package com.evnebex.bybus.set;

import android.view.View;

import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.MemoryCache;

import java.util.HashMap;

class ClearHistoryClickListener implements View.OnClickListener {
    final MoreActivity activity;

    ClearHistoryClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void onClick(View view) {
        MemoryCache.cache = new HashMap();
        this.activity.helper.clear();
        UserApp.getInstance().setAppParam("Train_startCity", "");
        UserApp.getInstance().setAppParam("Train_endCity", "");
    }
}
