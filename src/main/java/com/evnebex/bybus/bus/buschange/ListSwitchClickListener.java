/*
 * Switches from the map screen back to the list screen. It opens IWhereActivity without extras,
 * finishes the map activity and suppresses the transition animation.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

import com.evnebex.core.user.UserApp;

class ListSwitchClickListener implements View.OnClickListener {
    final IWhereMapActivity activity;

    ListSwitchClickListener(IWhereMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {                
        // 切换到列表界面
        UserApp.startActivityDirect(activity, IWhereActivity.class, false, null);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
