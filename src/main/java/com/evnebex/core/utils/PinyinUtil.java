/*
 * Passes the text straight to PinyinUtils.toPinyin and returns its result unchanged.
 */
package com.evnebex.core.utils;

/** PinyinUtils under the name the city search uses. */
public class PinyinUtil {

	public static String toPinyin(String text) {
		return PinyinUtils.toPinyin(text);
	}
}
