/*
 * Closes the airport express order screen by finishing the activity when its back button is
 * tapped.
 */
package com.evnebex.bybus.coach;

import android.view.View;

class ExpressBackClickListener implements View.OnClickListener {
    final AirportExpressActivity activity;

    ExpressBackClickListener(AirportExpressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
