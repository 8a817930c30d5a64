/*
 * Reads the cached history rows of the current city into BusChangeHistory objects on each load;
 * saving goes through the record's own save.
 */
package com.evnebex.bybus.bus.buschange;

import com.evnebex.bybus.common.historyRecord.QueryRecord;
import com.evnebex.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The endpoint history of trip planning, kept in the table buschange_query_history of the current
 * city. BusChangeHistoryList is the same store under its other name.
 */
public class BusChangeRecord {

	/**
	 * BusChangeHistory entries, newest first. load refills this same list, so adapters holding it
	 * stay valid.
	 */
	public List historyList = new ArrayList();

	public void load() {
		historyList.clear();
		// The query is built from the city name, so after a change of city the new city's rows
		// appear only at the next load.
		Object rows = UserApp.getInstance().getCacheData(QueryRecord.buildQueryUrl("buschange_query_history", UserApp.getInstance().getCityName(), 10));
		// A cache answer that is not a list leaves the history empty.
		if (rows instanceof List) {
			for (Object row : (List) rows) {
				BusChangeHistory history = new BusChangeHistory();
				history.fillFromMap((Map) row);
				historyList.add(history);
			}
		}
	}

	/**
	 * A record with the same id replaces the stored one.
	 */
	public void add(BusChangeHistory history) {
		history.save();
	}
}
