/*
 * Query-history record type for bus station lookups; it stores its query tag in param9 and keeps
 * its rows in the bus_station_query_history table.
 */
package com.evnebex.bybus.bus.busstation;

import com.evnebex.bybus.common.historyRecord.QueryRecord;

public class BusStationHistory extends QueryRecord {

    public BusStationHistory() {
        this.setQuery("SERVES_BUS_STATION");
    }

    /**
     * 获取表名
     */
    @Override
    public String getTableName() {
        return "bus_station_query_history";
    }

    public void setQuery(String q) {
        this.param9 = q;
    }
}
