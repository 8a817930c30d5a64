/*
 * Copies the extra contact text, which AttentionUsActivity.initViews loads from resources, to the
 * clipboard when its copy icon is tapped.
 */
package com.evnebex.bybus.set;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class OtherContactClickListener implements View.OnClickListener {
    final AttentionUsActivity activity;

    OtherContactClickListener(AttentionUsActivity attentionUsActivity) {
        this.activity = attentionUsActivity;
    }

    @Override
    public void onClick(View v) {
        DrawableUtils.copyToClipboard(this.activity, "", this.activity.extraContact);
    }
}
