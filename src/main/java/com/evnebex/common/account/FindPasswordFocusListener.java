/*
 * Tap handler that focuses the phone input, moves the cursor past its current text so typing
 * appends, and opens the soft keyboard on it.
 */
package com.evnebex.common.account;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class FindPasswordFocusListener implements View.OnClickListener {
    private final FindPasswordActivity activity;

    FindPasswordFocusListener(final FindPasswordActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.phoneInput.requestFocus();
        activity.phoneInput.setSelection(activity.phoneInput.getText().length());
        DrawableUtils.showSoftInput(activity.phoneInput);
    }
}
