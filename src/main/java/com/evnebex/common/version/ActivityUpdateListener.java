/*
 * Ties a version check to one activity and one badge view. When onFinish is called it records the
 * check time. When update info arrives it reopens the update dialog, but only while the app is not
 * exiting and the activity is not finishing.
 */
package com.evnebex.common.version;

import android.app.Activity;
import android.widget.ImageView;

import com.evnebex.core.user.UserApp;

class ActivityUpdateListener implements UpdateCallback {
    private final Activity activity;
    private final ImageView view;
    ActivityUpdateListener(Activity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }
    @Override
    public void onFinish() {
        VersionChecker.getInstance().saveLastCheckTime(activity);
    }

    @Override
    public void onFail(String exception) {
        if(!UserApp.isExiting() && !activity.isFinishing()){
            VersionChecker.getInstance().showUpdateDialog(activity, view);
        }
    }
}
