/*
 * Serves every request through execute, which splits the path into table and op and merges the URL
 * query with the params map, params winning on a clash. Tables are made on demand by init, so
 * onCreate and onUpgrade do nothing. Every other op first checks sqlite_master through hasData.
 * put, remove and get all build their WHERE clause with where, and putData and getValue wrap them
 * for namespace tables.
 */
package com.evnebex.core.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evnebex.core.network.NetClient;
import com.evnebex.core.user.UserApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's SQLite store, addressed as sqldb://&lt;table&gt;/&lt;op&gt;[?col=value&amp;...] (values
 * URL-encoded):
 * init?col=type creates the table (s text, b blob, d date, i int); get returns the rows matching
 * the given columns as a List of Map (MaxRowCount and OrderBy limit and sort them); put with a Map
 * replaces the row with the same id (and mti) or adds it; remove with a Map deletes the matching
 * rows. A null value matches any. get, put and remove on a missing table return null.
 */
public class DataCache extends SQLiteOpenHelper {

	public DataCache(UserApp ctx) {
		super(ctx, "data_cache.db", null, 1);
	}

	public void onCreate(SQLiteDatabase db) {
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Object getData(String path) {
		return execute(path, null);
	}

	public boolean hasData(String table) {
		Cursor c = getReadableDatabase().rawQuery("select name from sqlite_master where type='table' and name=?", new String[] { table });
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	public Object execute(String path, Map params) {
		String[] parts = path.substring("sqldb://".length()).split("[/?]");
		String table = parts[0];
		String op = parts[1];
		Map args = NetClient.parseQuery(path);
		if (params != null) {
			args.putAll(params);
		}
		SQLiteDatabase db = getWritableDatabase();
		if ("init".equals(op)) {
			String cols = "";
			for (Object col : args.keySet()) {
				String type = (String) args.get(col);
				// Type b becomes blob, s becomes text, and any other code, d and i included,
				// becomes integer; {id=s, data=b} gives the columns "id text" and "data blob".
				cols += (cols.length() > 0 ? ", " : "") + col + ("b".equals(type) ? " blob" : "s".equals(type) ? " text" : " integer");
			}
			db.execSQL("create table if not exists " + table + " (" + cols + ")");
			return null;
		}
		// init is handled above this check because init is what creates the table.
		if (!hasData(table)) {
			return null;
		}
		if ("put".equals(op)) {
			// Only id and mti form the replace key; where skips a null mti, so a row without mti
			// replaces every row with its id, and a row without id is always added.
			Map key = new HashMap();
			key.put("id", args.get("id"));
			key.put("mti", args.get("mti"));
			if (key.get("id") != null) {
				delete(db, table, key);
			}
			ContentValues values = new ContentValues();
			for (Object col : args.keySet()) {
				Object v = args.get(col);
				if (v instanceof byte[]) {
					values.put((String) col, (byte[]) v);
				} else {
					// Non-byte values go in as their toString text, and the column's declared type
					// decides how SQLite keeps them; a null stays SQL NULL.
					values.put((String) col, v == null ? null : v.toString());
				}
			}
			db.insert(table, null, values);
			return null;
		}
		if ("remove".equals(op)) {
			delete(db, table, args);
			return null;
		}
		// Taken out of args so where does not turn them into column conditions; both must be
		// Strings, and limit is passed as text, e.g. "20".
		Object limit = args.remove("MaxRowCount");
		Object orderBy = args.remove("OrderBy");
		// Rows written in the same second keep the newest first.
		orderBy = orderBy == null ? null : orderBy + ", rowid desc";
		List whereArgs = new ArrayList();
		String where = where(args, whereArgs);
		Cursor c = db.query(table, null, where, (String[]) whereArgs.toArray(new String[0]), null, null, (String) orderBy, (String) limit);
		List rows = new ArrayList();
		try {
			while (c.moveToNext()) {
				Map row = new HashMap();
				for (int i = 0; i < c.getColumnCount(); i++) {
					int type = c.getType(i);
					// Cursor types map to null, byte[], Long or String, so a float column comes
					// back as its text.
					row.put(c.getColumnName(i), type == Cursor.FIELD_TYPE_NULL ? null : type == Cursor.FIELD_TYPE_BLOB ? c.getBlob(i)
							: type == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getLong(i) : c.getString(i));
				}
				rows.add(row);
			}
		} finally {
			c.close();
		}
		return rows;
	}

	private static void delete(SQLiteDatabase db, String table, Map args) {
		List whereArgs = new ArrayList();
		db.delete(table, where(args, whereArgs), (String[]) whereArgs.toArray(new String[0]));
	}

	/**
	 * Joins one col=? per non-null entry with "and", binding values as text: {id=7, mti=null}
	 * gives "id=?" with ["7"]. A map with no non-null value gives null, which makes a query return
	 * every row and a delete remove every row.
	 */
	private static String where(Map args, List whereArgs) {
		String where = null;
		for (Object col : args.keySet()) {
			if (args.get(col) != null) {
				where = (where == null ? "" : where + " and ") + col + "=?";
				whereArgs.add(args.get(col).toString());
			}
		}
		return where;
	}

	/**
	 * A key/value table per namespace: the value is stored under its name.
	 */
	public void putData(String namespace, String key, String name, Object data, long lastModify) {
		// init runs on every call; "create table if not exists" makes it do nothing once the table
		// is there.
		getData("sqldb://" + namespace + "/init?id=s&ns_key=s&data=b&last_modify=i");
		Map row = new HashMap();
		row.put("id", name);
		row.put("ns_key", key);
		row.put("data", data);
		row.put("last_modify", lastModify);
		execute("sqldb://" + namespace + "/put", row);
	}

	public Object getValue(String namespace, String key) {
		// Matches the id column against key; a missing table makes getData return null rather than
		// a List, which gives null here, as does an empty result.
		Object rows = getData("sqldb://" + namespace + "/get?id=" + NetClient.encodeUtf8(key));
		return rows instanceof List && ((List) rows).size() > 0 ? ((Map) ((List) rows).get(0)).get("data") : null;
	}

	public void release() {
		close();
	}
}
