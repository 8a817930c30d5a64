/*
 * Text watcher that shows how many of 200 characters remain in the feedback activity's hint view
 * after each edit, and pops a short toast when that count reaches exactly zero.
 */
package com.evnebex.common.set;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class CharCountWatcher implements TextWatcher {
    final FeedBackActivity activity;

    CharCountWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count is recomputed from the whole text rather than from the change arguments, so
        // typing 150 characters leaves 50.
        int number = 200 - s.toString().length();
        activity.hintView.setText(String.valueOf(number));
        if (number == 0) {
            Toast.makeText(activity, "最多不能超过200字！感谢您的反馈", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
