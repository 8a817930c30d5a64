/*
 * Click handler that releases the activity's resources before submitting the reset. The editor
 * done listener repeats this same order.
 */
package com.evnebex.common.account;

import android.view.View;

class FindPasswordNextListener implements android.view.View.OnClickListener {
    private final FindPasswordActivity activity;

    FindPasswordNextListener(final FindPasswordActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.releaseResources();
        activity.submitReset();
    }
}
