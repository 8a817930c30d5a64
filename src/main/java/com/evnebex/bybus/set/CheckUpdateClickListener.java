/*
 * Runs the version check with two badge views, the main screen's and this screen's. mainActivity
 * is set in MoreActivity.onCreate only when the app context is non-null.
 */
package com.evnebex.bybus.set;

import android.view.View;
import android.widget.ImageView;

import com.evnebex.common.version.VersionChecker;

class CheckUpdateClickListener implements View.OnClickListener {
    final MoreActivity activity;

    CheckUpdateClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void onClick(View view) {
        VersionChecker.checkVersion(this.activity, new ImageView[]{this.activity.mainActivity.mainBadgeView, this.activity.badgeView});
    }
}
