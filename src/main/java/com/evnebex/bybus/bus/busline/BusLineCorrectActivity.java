package com.evnebex.bybus.bus.busline;

import com.evnebex.bybus.bus.busstation.BusStationCorrectActivity;

/**
 * Error report about a line: the station report screen, given city plus line name in "param1".
 */
public class BusLineCorrectActivity extends BusStationCorrectActivity {
}
