/*
 * Loads the bells lazily on the first call to any accessor and then always returns that same list
 * object. saveBells and getBellsData serialize the whole list, so every save rewrites every bell.
 * A signature is that JSON text, so hasChanged compares a string taken earlier against the present
 * list, and any edit to a value or to the order counts as a change.
 */
package com.evnebex.bybus.bus.busbell;

import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.JsonMapParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The stored bells: one live list of bell maps (String values) shared by every screen and the
 * service. Callers change the list or its maps and then call saveBells(), which keeps it as JSON
 * in APP_PARAM "busBellList", so it survives a restart. BusBellHelper is the same store.
 */
public class BellStore {

	/** Bell ID to the station named in the arrival reminder; filled by the service. */
	public static final Map arrivedBells = new HashMap();

	private static List bells;

	/**
	 * The field is set before parsing, so a JSON error keeps the bells read before it, and the
	 * stored text is not read again while the process lives. A missing parameter gives "[]" and so
	 * an empty list.
	 */
	public static List loadBells() {
		if (bells == null) {
			bells = new ArrayList();
			try {
				JSONArray array = new JSONArray(UserApp.getInstance().getAppParam("busBellList", "[]"));
				for (int i = 0; i < array.length(); i++) {
					Map bell = new HashMap();
					new JsonMapParser().parse(array.getJSONObject(i), bell);
					bells.add(bell);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bells;
	}

	public static List getBellList() {
		return loadBells();
	}

	public static void saveBells() {
		UserApp.getInstance().setAppParam("busBellList", getBellsData());
	}

	public static void clearBells() {
		loadBells().clear();
		saveBells();
	}

	public static String getBellsData() {
		JSONArray array = new JSONArray();
		for (Iterator it = loadBells().iterator(); it.hasNext();) {
			array.put(new JSONObject((Map) it.next()));
		}
		return array.toString();
	}

	public static String getSignature() {
		return getBellsData();
	}

	public static boolean hasChanged(String signature) {
		return !getSignature().equals(signature);
	}

	/** Bells switched on ("enabled" = "1"). */
	public static int getActiveCount() {
		int count = 0;
		for (Iterator it = loadBells().iterator(); it.hasNext();) {
			// Any other value, or no "enabled" key at all, counts as switched off.
			if ("1".equals(((Map) it.next()).get("enabled"))) count++;
		}
		return count;
	}

	public static int getRunningCount() {
		return getActiveCount();
	}
}
