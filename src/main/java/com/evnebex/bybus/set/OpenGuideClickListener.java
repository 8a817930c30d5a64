/*
 * Opens the guide screen with the extra "fromAboutUs" set to the string "true" rather than a
 * boolean, so the guide must read it with getString.
 */
package com.evnebex.bybus.set;

import android.os.Bundle;
import android.view.View;

import com.evnebex.bybus.main.GuideActivity;
import com.evnebex.core.user.UserApp;

class OpenGuideClickListener implements View.OnClickListener {
    final MoreActivity activity;

    OpenGuideClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("fromAboutUs", "true");
        UserApp.startActivityDirect(this.activity, GuideActivity.class, false, bundle);
    }
}
