/*
 * Positive button of the update dialog: it clears the stored force-update flag and starts the
 * update service, passing the app name and login type as extras.
 */
package com.evnebex.common.version;

import android.content.DialogInterface;
import android.content.Intent;

import com.evnebex.core.user.UserApp;

class UpdateConfirmListener implements DialogInterface.OnClickListener{
    final VersionChecker checker;

    UpdateConfirmListener(VersionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserApp.getInstance().removeCityInfo("forceUpdate");
        // Relies on showUpdateDialog having set dialogContext before the dialog was shown.
        Intent updateIntent = new Intent(checker.dialogContext, UpdateService.class);
        updateIntent.putExtra("titleId", 0);
        updateIntent.putExtra("appName", UserApp.getInstance().appName);
        updateIntent.putExtra("iconResid", UserApp.getInstance().loginType);
        checker.dialogContext.startService(updateIntent);
    }
}
