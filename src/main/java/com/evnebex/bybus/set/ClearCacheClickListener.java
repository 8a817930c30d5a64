/*
 * On click, creates a HelpListLoader bound to the settings screen and loads the help list. Nothing
 * here clears a cache.
 */
package com.evnebex.bybus.set;

import android.view.View;

import com.evnebex.common.set.HelpListLoader;

class ClearCacheClickListener implements View.OnClickListener {
    final MoreActivity activity;

    ClearCacheClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void onClick(View view) {
        new HelpListLoader(this.activity).loadHelpList();
    }
}
