/*
 * Dials the number in the tapped view's tag when the device reports a SIM card. Otherwise it shows
 * a toast asking for one and dials nothing.
 */
package com.evnebex.bybus.set;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;
import com.evnebex.core.utils.ToastUtil;

class SimCheckClickListener implements View.OnClickListener {
    final AttentionUsActivity activity;

    SimCheckClickListener(AttentionUsActivity attentionUsActivity) {
        this.activity = attentionUsActivity;
    }

    @Override
    public void onClick(View v) {
        if (DrawableUtils.hasSimCard(v.getContext())) {
            DrawableUtils.dialPhone(this.activity, v.getTag().toString());
        } else {
            ToastUtil.showToast(this.activity, "请插入SIM卡");
        }
    }
}
