/*
 * A Robolectric test of SqlCache storing, replacing, reading and expiring rows built by row();
 * each row has a data_len of 5 and a hash made from its JSON.
 */
package com.evnebex.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqlCacheTest {

	private static Map row(String id, String json, long start, long cacheTime) {
		Map m = new HashMap();
		m.put("mti", "M");
		m.put("id", id);
		m.put("json_data", json);
		m.put("cache_start_time", start);
		m.put("cache_time", cacheTime);
		m.put("data_len", 5);
		m.put("hash", "h" + json);
		return m;
	}

	@Test
	public void storesFindsReplacesAndExpiresEntries() {
		SqlCache cache = new SqlCache();
		long now = System.currentTimeMillis();
		// Request texts with '&' and '=' are used as ids.
		String id = "http://h/x?mti=a&v=1&city=珠海";
		// A second put with the same mti and id replaces the first, so one row remains, with the
		// second JSON and its hash.
		assertTrue(cache.put(row(id, "{1}", now, 60000L)));
		assertTrue(cache.put(row(id, "{2}", now, 60000L)));
		// Started 2000 ms ago with a 1000 ms lifetime, k2 has already expired when it is stored.
		assertTrue(cache.put(row("k2", "{3}", now - 2000, 1000L)));

		List rows = cache.query("M", id);
		assertEquals(1, rows.size());
		assertEquals("{2}", ((Map) rows.get(0)).get("json_data"));
		assertEquals("h{2}", cache.getHash("M", id));
		// An id that is only a prefix of the stored one is not found, so ids match whole; a miss
		// gives an empty hash rather than null.
		assertEquals("", cache.getHash("M", "http://h/x?mti=a"));
		// 10 is two rows of data_len 5: the expired k2 still counts until a query reaches it.
		assertEquals(10, cache.getTotalSize());

		// Querying the expired k2 gives null and removes it, so the total then drops to the 5 of
		// the one remaining row.
		assertNull(cache.query("M", "k2"));
		assertEquals("", cache.getHash("M", "k2"));
		assertEquals(5, cache.getTotalSize());
	}
}
