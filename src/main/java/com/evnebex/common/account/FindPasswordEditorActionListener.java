/*
 * Keyboard action handler on the find-password screen that submits the phone number whatever the
 * action id or key event.
 */
package com.evnebex.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

class FindPasswordEditorActionListener implements TextView.OnEditorActionListener {
    private final FindPasswordActivity activity;

    FindPasswordEditorActionListener(final FindPasswordActivity a) {
        activity = a;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.submitPhone();
        // Returning false leaves the event unconsumed, so the default editor action still runs.
        return false;
    }
}
