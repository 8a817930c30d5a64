package com.evnebex.core.cache;

import android.content.Context;

import com.evnebex.core.user.UserApp;

import java.util.List;
import java.util.Map;

/**
 * The app's sqldb:// store (UserApp's DataCache) under the name the settings screen uses: load
 * gets the rows matching where (all rows when null), clear deletes them.
 */
public class CacheStore {
	private DataCache cache;

	public CacheStore(Context context) {
		cache = UserApp.getInstance().getDataCache();
	}

	public List load(String table, Map where) {
		return (List) cache.execute("sqldb://" + table + "/get", where);
	}

	public void clear(String table, Map where) {
		cache.execute("sqldb://" + table + "/remove", where);
	}
}
