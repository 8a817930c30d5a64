/*
 * Walks a JSONObject recursively. parse copies each key into the given map. toValue turns nested
 * objects into new Maps by calling parse again and turns arrays into Lists item by item, so the
 * whole tree ends up as plain Maps, Lists and Strings.
 */
package com.evnebex.core.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills a Map from a JSONObject: objects become Maps, arrays Lists, null stays null and every
 * other value becomes its text (callers cast values to String).
 */
public class JsonMapParser {

	public void parse(JSONObject json, Map map) throws JSONException {
		Iterator keys = json.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			// A key already in map is overwritten by the JSON value.
			map.put(key, toValue(json.get(key)));
		}
	}

	private Object toValue(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			Map map = new HashMap();
			parse((JSONObject) value, map);
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List list = new ArrayList();
			// Items keep their array order, and nested arrays become nested Lists.
			for (int i = 0; i < array.length(); i++) {
				list.add(toValue(array.get(i)));
			}
			return list;
		}
		// Numbers and booleans also become text; for example 2.5 gives "2.5" and true gives
		// "true".
		return value == JSONObject.NULL ? null : value.toString();
	}
}
