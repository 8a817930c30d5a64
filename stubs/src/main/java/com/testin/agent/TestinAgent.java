package com.testin.agent;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Testin crash-report SDK's TestinAgent: reported exceptions go to the log only. */
public class TestinAgent {
	/**
	 * Does nothing here, while the Testin SDK's init starts its crash reporting.
	 */
	public static void init(Context context) {
	}

	public static void setUserInfo(String user) {
	}

	public static void setLocalDebug(boolean debug) {
	}

	public static void uploadException(Context context, String message, Throwable t) {
		Log.w("TestinAgent", message, t);
	}
}
