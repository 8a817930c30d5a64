/*
 * Redraws the splash view at the activity's current fadeAlpha on each message, on the looper the
 * handler was created on.
 */
package com.evnebex.bybus.main;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {
	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.activity.splashView.setAlpha(this.activity.fadeAlpha);
		this.activity.splashView.invalidate();
	}
}
