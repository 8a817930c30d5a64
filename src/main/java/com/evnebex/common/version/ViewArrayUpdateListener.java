/*
 * Drives a version check started with a set of badge views. On onFinish it hides the badges, saves
 * the check time and shows the up-to-date notice. When update info arrives it shows the badges and
 * the update dialog. Both do nothing once the app is exiting or the activity is finishing.
 */
package com.evnebex.common.version;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.evnebex.core.user.UserApp;

class ViewArrayUpdateListener implements UpdateCallback {
    private final Activity activity;
    private final ImageView[] imageViews;
    ViewArrayUpdateListener(Activity activity, ImageView[] imageViews) {
        this.activity = activity;
        this.imageViews = imageViews;
    }
    @Override
    public void onFinish() {
        if (UserApp.isExiting() || activity.isFinishing()) return;

        // A null array and null entries are skipped, so the no-view overload, which passes null,
        // works here.
        if (imageViews != null) {
            for (int i = 0; i < imageViews.length; ++i) {
                if (imageViews[i] != null) {
                    imageViews[i].setVisibility(View.GONE);
                }
            }
        }

        VersionChecker.getInstance().saveLastCheckTime(activity);
        VersionChecker.showUpToDateDialog(activity);
    }

    @Override
    public void onFail(String exception) {
        if (UserApp.isExiting() || activity.isFinishing()) return;

        if (imageViews != null) {
            for (int i = 0; i < imageViews.length; ++i) {
                if (imageViews[i] != null) {
                    imageViews[i].setVisibility(View.VISIBLE);
                }
            }
        }
        // Passes no view, so showUpdateDialog shows the dialog whenever a message is pending
        // instead of stopping at a badge.
        VersionChecker.getInstance().showUpdateDialog(activity, null);
    }
}
