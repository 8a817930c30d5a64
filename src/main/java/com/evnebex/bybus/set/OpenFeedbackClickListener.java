/*
 * Opens this package's FeedBackActivity subclass, not the shared base screen, with no extras and
 * false as the flag.
 */
package com.evnebex.bybus.set;

import android.view.View;

import com.evnebex.bybus.main.MyApp;

class OpenFeedbackClickListener implements View.OnClickListener {
    final MoreActivity activity;

    OpenFeedbackClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void onClick(View view) {
        MyApp.startActivityDirect(this.activity, FeedBackActivity.class, false, null);
    }
}
