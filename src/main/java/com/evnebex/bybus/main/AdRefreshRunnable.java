package com.evnebex.bybus.main;

class AdRefreshRunnable implements Runnable {
	final SplashAdCallback parent;
	
	AdRefreshRunnable(SplashAdCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		// advance the fade every 100 ms while it is running
		while (this.parent.activity.fadeInProgress) {
			try {
				Thread.sleep(100);
				this.parent.activity.stepFade();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
