/*
 * Extends the shared feedback screen. It blanks the contact field after the base view setup and
 * moves focus to the content field the first time the window gains focus.
 */
package com.evnebex.bybus.set;

import android.os.Bundle;

public class FeedBackActivity extends com.evnebex.common.set.FeedBackActivity {
    private boolean firstFocus = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public void initViews() {
        this.contactInput.setText(null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && this.firstFocus) {
            this.contentInput.requestFocus();
            // Cleared so that later focus gains leave focus where the user put it.
            this.firstFocus = false;
        }
    }
}
