/*
 * Tap handler that moves focus to the new-password input, sets the cursor at the end of its text,
 * and shows the soft keyboard for that field.
 */
package com.evnebex.common.account;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class FindPasswordPhoneFocusListener implements View.OnClickListener {
    private final FindPasswordActivity activity;

    FindPasswordPhoneFocusListener(final FindPasswordActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.newPasswordInput.requestFocus();
        activity.newPasswordInput.setSelection(activity.newPasswordInput.getText().length());
        DrawableUtils.showSoftInput(activity.newPasswordInput);
    }
}
