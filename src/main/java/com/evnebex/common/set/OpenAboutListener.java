/*
 * Click handler that starts AboutActivity from the owning SettingsController's activity, passing
 * no extras.
 */
package com.evnebex.common.set;

import android.view.View;

import com.evnebex.core.user.UserApp;

final class OpenAboutListener implements View.OnClickListener {
    OpenAboutListener(SettingsController helper) {
         this.owner = helper;
    }
    @Override
    public void onClick(View view)
    {
        UserApp.startActivityDirect(owner.activity, AboutActivity.class, false, null);
    }

    final SettingsController owner;
}
