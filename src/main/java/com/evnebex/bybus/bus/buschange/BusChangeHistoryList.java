/*
 * Creates the shared store on the first request and returns that same one afterwards. Because load
 * refills historyList in place, records always shows the current rows.
 */
package com.evnebex.bybus.bus.buschange;

import java.util.List;

/**
 * The endpoint history store (see BusChangeRecord) as one shared instance; records is the same
 * list as historyList.
 */
public class BusChangeHistoryList extends BusChangeRecord {

	private static BusChangeHistoryList instance;

	public List records = historyList;

	public static BusChangeHistoryList getInstance() {
		if (instance == null) {
			instance = new BusChangeHistoryList();
		}
		return instance;
	}
}
