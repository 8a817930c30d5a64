/*
 * Turns the what of each message into a UI action by comparing it with FindController's state
 * fields. The first matching branch wins, so the state values must differ.
 */
package com.evnebex.bybus.find;

import android.os.Handler;
import android.os.Message;

import com.evnebex.core.utils.ToastUtil;

/**
 * Runs on the screen's thread what the find page's timers report (message what = a state of
 * FindController): Wi-Fi on → connect to the bus network, connected, connect timed out, and the
 * advert strip's turn to the next advert.
 */
class FindHandler extends Handler {
	final FindController controller;

	FindHandler(FindController controller) {
		this.controller = controller;
	}

	public void handleMessage(Message msg) {
		if (msg.what == controller.stateConnecting) {
			controller.autoConnect();
		} else if (msg.what == controller.stateConnected) {
			ToastUtil.show(controller.activity, "已连接 " + controller.connectingSsid + " Wifi");
		} else if (msg.what == controller.stateFailed) {
			ToastUtil.show(controller.activity, "连接 " + controller.connectingSsid + " Wifi 超时，请重试！");
		} else if (msg.what == controller.stateIdle && controller.activity.gallery.getCount() > 0) {
			// Steps to the advert after adIndex and wraps around: with 3 adverts and adIndex 2 the
			// selection becomes 0. The count check keeps the modulo from dividing by zero.
			controller.activity.gallery.setSelection((controller.adIndex + 1) % controller.activity.gallery.getCount());
		}
	}
}
