/*
 * Turns a value into JSON text by handing it to JsonUtils.toJsonString.
 */
package com.evnebex.core.utils;

public class JsonConverter {

	public static String toJson(Object value) {
		return JsonUtils.toJsonString(value);
	}
}
