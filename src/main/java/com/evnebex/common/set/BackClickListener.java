/*
 * Click handler that finishes the AboutActivity passed to its constructor, which closes the about
 * screen.
 */
package com.evnebex.common.set;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    BackClickListener(AboutActivity activity) {
         this.activity = activity;
    }

    @Override
    public void onClick(View v) {
       activity.finish();
    }
    final AboutActivity activity;
}
