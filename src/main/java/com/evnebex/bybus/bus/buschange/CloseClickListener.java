/*
 * Closes the map activity given at construction whenever the view it is attached to is clicked.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

// 关闭界面
class CloseClickListener implements View.OnClickListener {
    final IWhereMapActivity activity;

    CloseClickListener(IWhereMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
