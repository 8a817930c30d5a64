/*
 * Runs on MainActivity's handler. Message 10, the code MainRefreshTask posts, hands the app's
 * latest location to appHelper and then refreshes the city once appHelper has a city. A null
 * location and every other message code do nothing.
 */
package com.evnebex.bybus.main;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {

	final MainActivity activity;

	MainHandler(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 10:
			if (MyApp.initApp().getLocation() != null) {
				this.activity.appHelper.onLocationReceived(MyApp.initApp().getLocation());		
				if(this.activity.appHelper.city != null){
					this.activity.refreshCity();
				}	
			}
			break;
		default:
			break;
		}
	}
}
