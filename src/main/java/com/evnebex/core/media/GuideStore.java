/*
 * A guide counts as shown only when its param is exactly "1"; an unset param reads as "" and so as
 * not shown.
 */
package com.evnebex.core.media;

import com.evnebex.core.user.UserApp;

/** Remembers (in the app params) which guides were shown, one key each. */
public class GuideStore {

	public boolean isShown(String key) {
		return "1".equals(UserApp.getInstance().getAppParam(key, ""));
	}

	public void markShown(String key) {
		UserApp.getInstance().setAppParam(key, "1");
	}
}
