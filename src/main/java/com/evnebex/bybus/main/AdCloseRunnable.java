/*
 * Posted after the ad's play time, it opens MainActivity from the splash callback's activity and
 * logs that the splash ad was closed.
 */
package com.evnebex.bybus.main;

import com.evnebex.core.user.UserApp;

class AdCloseRunnable implements Runnable {
	final SplashAdCallback parent;
	
	AdCloseRunnable(SplashAdCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		UserApp.startActivityDirect(this.parent.activity, MainActivity.class, true, null);
		UserApp.logDebug("开屏广告被关闭");
	}
	
}
