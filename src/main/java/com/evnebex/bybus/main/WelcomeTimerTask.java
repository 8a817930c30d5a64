/*
 * Skip-timer task that opens MainActivity while the welcome activity is still active and otherwise
 * does nothing.
 */
package com.evnebex.bybus.main;

import com.evnebex.core.user.UserApp;

import java.util.TimerTask;

class WelcomeTimerTask extends TimerTask {
	final WelcomeActivity activity;

	WelcomeTimerTask(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (this.activity.active) {
			UserApp.startActivityDirect(this.activity, MainActivity.class, true, null);
		}
	}
}
