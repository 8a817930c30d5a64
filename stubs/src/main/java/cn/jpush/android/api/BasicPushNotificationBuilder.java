package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for the JPush SDK's BasicPushNotificationBuilder: the look of pushed notifications. */
public class BasicPushNotificationBuilder {
	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
