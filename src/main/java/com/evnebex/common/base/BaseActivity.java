/*
 * Routes touches to a GestureDetector whose callbacks all do nothing; subclasses override the ones
 * they need.
 */
package com.evnebex.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Base of the app's screens. Touches that no view takes go to a gesture detector, so a screen can
 * react to a swipe by overriding onFling. Lists forward their own touches through detector.
 */
public class BaseActivity extends Activity implements GestureDetector.OnGestureListener {

	public GestureDetector detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The detector is created here, so a subclass must call super.onCreate before touches
		// arrive, or onTouchEvent meets a null detector.
		detector = new GestureDetector(this, this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns what the detector reports, so an override that returns true, such as onFling,
		// marks that touch as consumed.
		return detector.onTouchEvent(event);
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
