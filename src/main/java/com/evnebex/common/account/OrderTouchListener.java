/*
 * Passes every touch on the view to MyOrderActivity's detector and returns false, so the view
 * still handles the event itself.
 */
package com.evnebex.common.account;

import android.view.MotionEvent;
import android.view.View;

class OrderTouchListener implements View.OnTouchListener {
    final MyOrderActivity activity;

    OrderTouchListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.detector.onTouchEvent(motionEvent);
        return false;
    }
}
