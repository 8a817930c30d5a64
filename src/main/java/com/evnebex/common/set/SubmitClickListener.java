/*
 * Click listener that asks the feedback activity to confirm exit through its confirmExit method.
 */
package com.evnebex.common.set;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    SubmitClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmExit();
    }
}
