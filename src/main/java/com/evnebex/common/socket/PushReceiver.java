package com.evnebex.common.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class PushReceiver extends BroadcastReceiver {

	final NtPushService service;

	PushReceiver(NtPushService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle b = intent.getExtras();
		final String writeStr = b.getString("msg");
		// Sockets may not be written on the main thread, so the line goes out on the pool.
		NtPushService.threadPool.execute(new Runnable() {
			public void run() {
				NtPushService.writeLine(writeStr);
			}
		});
	}
}
