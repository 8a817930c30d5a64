/*
 * Opens the contact screen from the settings screen through MyApp.startActivityDirect, with no
 * extras and false as the flag.
 */
package com.evnebex.bybus.set;

import android.view.View;

import com.evnebex.bybus.main.MyApp;

class OpenAttentionClickListener implements View.OnClickListener {
    final MoreActivity activity;

    OpenAttentionClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void onClick(View view) {
        MyApp.startActivityDirect(this.activity, AttentionUsActivity.class, false, null);
    }
}
