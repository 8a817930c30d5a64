/*
 * Timer task that posts message 10 to MainActivity's handler. This moves the location refresh off
 * the timer thread and onto the handler's thread.
 */
package com.evnebex.bybus.main;

import android.os.Message;

import java.util.TimerTask;

class MainRefreshTask extends TimerTask {
	final MainActivity activity;

	MainRefreshTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		Message message = new Message();
		// 消息10：刷新定位信息
		message.what = 10;
		this.activity.handler.sendMessage(message);
	}
}
