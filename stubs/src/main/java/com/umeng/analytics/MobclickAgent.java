package com.umeng.analytics;

/** Stand-in for the Umeng analytics SDK's MobclickAgent: an analytics service that records nothing. */
public class MobclickAgent {
	public static void setSessionContinueMillis(long millis) {
	}

	public static void setCatchUncaughtExceptions(boolean enabled) {
	}
}
