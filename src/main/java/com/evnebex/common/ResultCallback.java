/*
 * Deprecated callback with three hooks: a result map, an error message, and completion.
 */
package com.evnebex.common;

import java.util.Map;

@Deprecated
public interface ResultCallback {
	
	void onResult(Map result);
	void onError(String error);
	void onComplete();
}
