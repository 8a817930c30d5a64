/*
 * Tap handler that focuses the confirm-password input, places the cursor after its existing text,
 * and opens the soft keyboard on that field, so typing continues where it stopped.
 */
package com.evnebex.common.account;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class FindPasswordPasswordFocusListener implements View.OnClickListener {
    private final FindPasswordActivity activity;

    FindPasswordPasswordFocusListener(final FindPasswordActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.confirmPasswordInput.requestFocus();
        activity.confirmPasswordInput.setSelection(activity.confirmPasswordInput.getText()
                .length());
        DrawableUtils.showSoftInput(activity.confirmPasswordInput);
    }
}
