/*
 * Ends the guide when continue is tapped. If history is enabled it only finishes the guide.
 * Otherwise it opens MainActivity first and then finishes, so the guide never stays on the back
 * stack.
 */
package com.evnebex.bybus.main;

import android.content.Intent;
import android.view.View;

import com.evnebex.bybus.common.AppFlags;

/**
 * 继续按钮点击事件监听
 *
 */
class GuideContinueClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideContinueClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {  
        if(AppFlags.historyEnabled){
            activity.finish();
        }else{
            // 跳转到首页
            Intent intent = new Intent(activity,MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
