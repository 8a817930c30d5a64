/*
 * Dialog button handler that confirms leaving registration by calling releaseResources and then
 * finishing RegisterActivity.
 */
package com.evnebex.common.account;

import android.content.DialogInterface;

class RegisterLeaveListener implements DialogInterface.OnClickListener {
    final RegisterActivity activity;

    RegisterLeaveListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.releaseResources();
        this.activity.finish();
    }
}
