/*
 * Opens the value held in the tapped view's tag through DrawableUtils.openUrl. The tag must be
 * non-null.
 */
package com.evnebex.bybus.set;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class PhoneTagClickListener implements View.OnClickListener {
    final AttentionUsActivity activity;

    PhoneTagClickListener(AttentionUsActivity attentionUsActivity) {
        this.activity = attentionUsActivity;
    }

    @Override
    public void onClick(View v) {
        DrawableUtils.openUrl(this.activity, v.getTag().toString());
    }
}
