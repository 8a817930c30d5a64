/*
 * Adds only buildCacheKey, which returns the inherited buildQueryUrl result for the same table,
 * city and count.
 */
package com.evnebex.bybus.bus.busstation;

/**
 * Station search history under the name the settings screen uses; same table as
 * BusStationHistory.
 */
public class BusStationRecord extends BusStationHistory {

    public static String buildCacheKey(String tableName, String city, int count) {
        return buildQueryUrl(tableName, city, count);
    }
}
