/*
 * Copies the account number that AttentionUsActivity.initViews loads to the clipboard. Both the
 * number text and its copy icon use this listener.
 */
package com.evnebex.bybus.set;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class WechatClickListener implements View.OnClickListener {
    final AttentionUsActivity activity;

    WechatClickListener(AttentionUsActivity attentionUsActivity) {
        this.activity = attentionUsActivity;
    }

    @Override
    public void onClick(View v) {
        DrawableUtils.copyToClipboard(this.activity, "", this.activity.wechatNumber);
    }
}
