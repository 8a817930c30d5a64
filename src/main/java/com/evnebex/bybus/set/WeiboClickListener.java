/*
 * Hands a fixed profile address to DrawableUtils.openUrl. Unlike the other values on this screen,
 * it is read neither from resources nor from a tag.
 */
package com.evnebex.bybus.set;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class WeiboClickListener implements View.OnClickListener {
    final AttentionUsActivity activity;

    WeiboClickListener(AttentionUsActivity attentionUsActivity) {
        this.activity = attentionUsActivity;
    }

    @Override
    public void onClick(View v) {
        DrawableUtils.openUrl(this.activity, "http://weibo.example/u/0000000000");
    }
}
