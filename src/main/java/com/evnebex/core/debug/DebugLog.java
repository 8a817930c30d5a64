/*
 * Writes message to the Android debug log under tag.
 */
package com.evnebex.core.debug;

import android.util.Log;

/**
 * Debug output of MyApp.logMessage.
 */
public class DebugLog {

	public static void print(String tag, String message, String secret) {
		Log.d(tag, message);
	}
}
