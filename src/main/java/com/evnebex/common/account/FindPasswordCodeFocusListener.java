/*
 * Tapping the attached view moves focus to the code input, puts the cursor after its last
 * character, and opens the soft keyboard on it, in that order.
 */
package com.evnebex.common.account;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class FindPasswordCodeFocusListener implements View.OnClickListener {
    private final FindPasswordActivity activity;

    FindPasswordCodeFocusListener(final FindPasswordActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.codeInput.requestFocus();
        activity.codeInput.setSelection(activity.codeInput.getText().length());
        DrawableUtils.showSoftInput(activity.codeInput);
    }
}
