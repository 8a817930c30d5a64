/*
 * Parses both postCodes on every comparison; a postCode that is not an integer makes the sort
 * throw NumberFormatException.
 */
package com.evnebex.bybus.bus.busstation;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Comparator;

/**
 * Orders nearby stations nearest first by the whole metres NearbyPoiSearchListener keeps in
 * postCode.
 */
class StationDistanceComparator implements Comparator {

    final BusStationQueryPresenter presenter;

    StationDistanceComparator(BusStationQueryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(Object a, Object b) {
        // Example: postCodes 120 and 80 give 40, a positive result, so the 80 m station sorts
        // first.
        return Integer.parseInt(((PoiInfo) a).postCode) - Integer.parseInt(((PoiInfo) b).postCode);
    }
}
