/*
 * Keyboard action handler that runs the same steps as the next button: release resources, then
 * submit the reset. Returning false lets default handling continue.
 */
package com.evnebex.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

class FindPasswordEditorDoneListener implements TextView.OnEditorActionListener {
    private final FindPasswordActivity activity;

    FindPasswordEditorDoneListener(final FindPasswordActivity a) {
        activity = a;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.releaseResources();
        activity.submitReset();
        return false;
    }
}
