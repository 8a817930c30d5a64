package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

import stubcity.CityData;

/**
 * Stand-in for the JPush SDK's JPushInterface: the broadcast names a push receiver listens for, and a
 * push service that receives nothing; setAliasAndTags answers its callback on the main looper (0, or
 * 6001 when both alias and tags are null).
 */
public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.conne";

	public static void setDebugMode(boolean debug) {
	}

	/**
	 * Does nothing here, so no registration id, message or notification ever arrives; the JPush
	 * SDK starts its push service here.
	 */
	public static void init(Context context) {
	}

	/**
	 * The builder is dropped here; the JPush SDK uses it for notifications with a matching builder
	 * id.
	 */
	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
	}

	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
		CityData.post(new Runnable() {
			public void run() {
				callback.gotResult(alias == null && tags == null ? 6001 : 0, alias, tags);
			}
		});
	}
}
