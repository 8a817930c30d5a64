/*
 * Click handler that forwards every click to the owning SettingsController's showClearCacheDialog,
 * so the dialog logic stays in the controller.
 */
package com.evnebex.common.set;

import android.view.View;

final class ClearCacheClickListener implements View.OnClickListener {
    ClearCacheClickListener(SettingsController helper) {
         this.owner = helper;
    }
    @Override
    public void onClick(View v) {
        owner.showClearCacheDialog();
    }
    final SettingsController owner;
}
