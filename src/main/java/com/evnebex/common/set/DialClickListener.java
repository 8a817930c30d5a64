/*
 * Click listener that dials the phone number stored in the clicked view's tag when a SIM card is
 * present, and otherwise shows a toast asking for one.
 */
package com.evnebex.common.set;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;
import com.evnebex.core.utils.ToastUtil;

class DialClickListener implements View.OnClickListener {
    final AboutActivity activity;

    DialClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 有SIM卡时拨打标签中的号码
        boolean simReady = DrawableUtils.hasSimCard(v.getContext());
        if (simReady) {
            DrawableUtils.callPhone(activity, v.getTag().toString());
        } else {
            ToastUtil.show(activity, "请插入SIM卡");
        }
    }
}
