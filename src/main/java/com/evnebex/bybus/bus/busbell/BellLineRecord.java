package com.evnebex.bybus.bus.busbell;

import com.evnebex.bybus.common.historyRecord.QueryRecord;

/**
 * A line chosen for a bell, kept in the line-query history.
 */
public class BellLineRecord extends QueryRecord {

	public BellLineRecord() {
		// The same tag the line-query history rows carry.
		this.param9 = "SERVES_BUS_LINE";
	}

	@Override
	public String getTableName() {
		return "bus_line_query_history";
	}
}
