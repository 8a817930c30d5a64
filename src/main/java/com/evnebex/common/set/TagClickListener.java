/*
 * Click listener that opens the link stored in the clicked view's tag through
 * DrawableUtils.openLink, using the about activity as the context.
 */
package com.evnebex.common.set;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class TagClickListener implements View.OnClickListener {
    final AboutActivity activity;

    TagClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DrawableUtils.openLink(activity, v.getTag().toString());
    }
}
