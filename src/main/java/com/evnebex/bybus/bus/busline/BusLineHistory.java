/*
 * A query-history record for one bus line, stored in the table that getTableName names.
 */
package com.evnebex.bybus.bus.busline;

import com.evnebex.bybus.common.historyRecord.QueryRecord;

/**
 * One line query in the history: name, start stop in param2, end stop in param3, tagged
 * "SERVES_BUS_LINE" in param9 (the form ListHistoryPanel shows as "name (start-end)").
 */
public class BusLineHistory extends QueryRecord {

	public BusLineHistory() {
		this.param9 = "SERVES_BUS_LINE";
	}

	public void setStations(String start, String end) {
		this.param2 = start;
		this.param3 = end;
	}

	@Override
	public String getTableName() {
		// BusLineHistoryList.load passes this same table name to buildQueryUrl, so the rows saved
		// here are the ones read back.
		return "bus_line_query_history";
	}
}
