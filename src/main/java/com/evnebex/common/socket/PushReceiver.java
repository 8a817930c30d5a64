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
		String writeStr = b.getString("msg");
		NtPushService.writeLine(writeStr);
	}
}
