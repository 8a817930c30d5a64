/*
 * Registered by NtPushService.onCreate for the COMMAND action. It passes the cmd extra to the
 * static onNetworkChanged, which closes the socket when lastNetwork is set and differs from that
 * value.
 */
package com.evnebex.common.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receiver for command broadcasts; hands the "cmd" extra to NtPushService.
 */
class CommandReceiver extends BroadcastReceiver {

	final NtPushService service;

	CommandReceiver(NtPushService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String cmd = bundle.getString("cmd");
		NtPushService.onNetworkChanged(cmd);

	}
}
