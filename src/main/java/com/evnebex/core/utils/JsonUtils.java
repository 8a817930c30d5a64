/*
 * Small conversions between JSON values and plain text.
 */
package com.evnebex.core.utils;

import org.json.JSONObject;

public class JsonUtils {

	/** null stays null (callers test for it); anything else is its text. */
	public static String asString(Object value) {
		return value == null ? null : value.toString();
	}

	public static String toStr(Object value) {
		return asString(value);
	}

	/** A version text such as "2.1" as a number. */
	public static double toDouble(Object value) {
		// Throws NullPointerException for null and NumberFormatException for text that is not one
		// number, such as "2.1.3".
		return Double.parseDouble(asString(value));
	}

	/** Maps and lists become JSON text; a String is taken as JSON text already. */
	public static String toJsonString(Object value) {
		// JSONObject.wrap turns a Map into a JSONObject and a collection into a JSONArray before
		// toString renders it.
		return value instanceof String ? (String) value : JSONObject.wrap(value).toString();
	}
}
