/*
 * Receives JPush broadcasts and logs each one by action: registration id, custom message,
 * notification id, rich-push extra and connection state. Only an opened notification starts a
 * screen: a logged-in user goes to MyMessageActivity, anyone else to LoginActivity with appFinish
 * set. bundleToString renders the extras for the log lines.
 */
package com.evnebex.bybus.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.evnebex.bybus.account.LoginActivity;
import com.evnebex.common.account.MyMessageActivity;
import com.evnebex.core.user.UserApp;

public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// The extras are rendered before the action checks, so every broadcast is logged, with
		// "null" when it has no extras.
		UserApp.logDebug("JPush[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			if (bundle != null) {
				UserApp.logDebug("JPush[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
			}
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			
			if (bundle != null) {
				UserApp.logDebug("JPush[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			}
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			
			UserApp.logDebug("JPush[MyReceiver] 接收到推送下来的通知");
			if (bundle != null) {
				int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
				UserApp.logDebug("JPush[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			}
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			
			UserApp.logDebug("JPush[MyReceiver] 用户点击打开了通知");
			if (UserApp.getInstance().isLogin()) {
				Intent reportStatusIntent = new Intent(context, MyMessageActivity.class);
				// A receiver's Context is not an activity, so starting one needs
				// FLAG_ACTIVITY_NEW_TASK.
				reportStatusIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(reportStatusIntent);
			} else {
				Intent loginStatusIntent = new Intent(context, LoginActivity.class);
				loginStatusIntent.putExtra("appFinish", "true");
				loginStatusIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(loginStatusIntent);
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			
			if (bundle != null) {
				UserApp.logDebug("JPush[MyReceiver] 用户收到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			}
			
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			
			// A missing extra reads as false, meaning disconnected.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			UserApp.logDebug("JPush[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			
		} else {
			UserApp.logDebug("JPush[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Reads each value with the getter for its type: the notification id as int, the connection
	 * change as boolean, and everything else as String. Bundle.getString gives null for a
	 * non-string value. Each key adds a line of the form "\nkey:K, value:V". A null bundle gives
	 * null.
	 */
	private static String bundleToString(Bundle bundle) {
		if(bundle != null){
			StringBuilder sb = new StringBuilder();
			for (String key : bundle.keySet()) {
				if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
					sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
				} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
					sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
				} else {
					sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
				}
			}
			return sb.toString();
		}
		return null;
	}

}
