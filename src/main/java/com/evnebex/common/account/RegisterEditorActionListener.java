/*
 * Editor action handler that does the same as the register button, releaseResources then
 * submitRegistration, and returns false so the action is not marked as consumed.
 */
package com.evnebex.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {
    final RegisterActivity activity;

    RegisterEditorActionListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        this.activity.releaseResources();
        this.activity.submitRegistration();
        return false;
    }
}
