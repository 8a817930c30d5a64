/*
 * Negative button of the update dialog: it re-checks the minimum version and, if the running app
 * is below it, shows the exit dialog.
 */
package com.evnebex.common.version;

import android.content.DialogInterface;

class ShowForcedUpdateListener implements DialogInterface.OnClickListener {
    final VersionChecker checker;
    ShowForcedUpdateListener(VersionChecker checker) {
        this.checker = checker;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        checker.handleForcedUpdate(true);
    }
}
