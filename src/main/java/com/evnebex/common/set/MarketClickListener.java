/*
 * Click handler that opens the app market page for this app's own package through DrawableUtils.
 * Any exception is reported with TestinAgent, and a toast tells the user that no app market could
 * be found.
 */
package com.evnebex.common.set;

import android.view.View;
import android.widget.Toast;

import com.evnebex.core.utils.DrawableUtils;
import com.testin.agent.TestinAgent;

final class MarketClickListener implements View.OnClickListener {
    MarketClickListener(SettingsController helper) {
         this.owner = helper;
    }

    @Override
    public void onClick(View v) {
        try {
             DrawableUtils.openMarket(owner.activity, owner.activity.getPackageName());
        } catch (Exception e) {
             TestinAgent.uploadException(owner.activity, e.getMessage(), e);
             Toast.makeText(owner.activity, "搜索不到应用市场,请安装后,再尝试", Toast.LENGTH_LONG).show();
        }
   }

    final SettingsController owner;
}
