/*
 * Click listener that forwards any click on its view to the feedback activity's onSubmit method.
 */
package com.evnebex.common.set;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    ActionClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSubmit();
    }
}
