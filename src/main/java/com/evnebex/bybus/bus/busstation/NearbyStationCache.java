package com.evnebex.bybus.bus.busstation;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Global storage of nearby sites and current location
 *
 */
class NearbyStationCache {

    /**
     * Static list shared within the package; each non-null nearby search result clears it and
     * refills it.
     */
    static final List stations = new ArrayList();
    // Current location
    static BDLocation location;

}
