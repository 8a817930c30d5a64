/*
 * Lets MyOrderActivity's gesture detector see every touch on the order list without taking the
 * touch from the list.
 */
package com.evnebex.bybus.account;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the list's touches to the activity's gesture detector and leaves them to the list too.
 */
class OrderListTouchListener implements View.OnTouchListener {
	final MyOrderActivity activity;

	OrderListTouchListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		this.activity.detector.onTouchEvent(event);
		// Returning false leaves the event to the list, so scrolling and row taps still work.
		return false;
	}
}
