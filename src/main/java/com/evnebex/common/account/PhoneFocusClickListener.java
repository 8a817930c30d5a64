/*
 * Click handler that focuses the registration screen's mobile field, moves the cursor past its
 * existing text and opens the soft keyboard for it.
 */
package com.evnebex.common.account;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class PhoneFocusClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    PhoneFocusClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.mobileField.requestFocus();
        this.activity.mobileField.setSelection(this.activity.mobileField.getText().length());
        DrawableUtils.showKeyboard(this.activity.mobileField);
    }
}
