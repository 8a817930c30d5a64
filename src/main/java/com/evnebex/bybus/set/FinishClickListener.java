/*
 * Closes the contact screen by calling finish on the held activity when the back button is tapped.
 */
package com.evnebex.bybus.set;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AttentionUsActivity activity;

    FinishClickListener(AttentionUsActivity attentionUsActivity) {
        this.activity = attentionUsActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
