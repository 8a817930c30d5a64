package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for the JPush SDK's CustomPushNotificationBuilder: a notification built from a layout. */
public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {
	public int layoutIconDrawable;
	public String developerArg0;

	/**
	 * The layout and view ids are ignored here, while the JPush SDK builds the notification's view
	 * from them.
	 */
	public CustomPushNotificationBuilder(Context context, int layoutId, int iconId, int titleId, int textId) {
		super(context);
	}
}
