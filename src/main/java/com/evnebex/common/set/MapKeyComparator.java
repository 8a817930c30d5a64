package com.evnebex.common.set;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders city maps by the String under key. A missing value compares as the empty string, so it
 * sorts first when ascending and last when descending.
 */
public class MapKeyComparator implements Comparator {
    final OfflineCityPresenter controller;
    private String key;
    private boolean descending;

    public MapKeyComparator(OfflineCityPresenter controller, String key, boolean descending) {
        this.controller = controller;
        this.key = key;
        this.descending = descending;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        Map<String, Object> o1 = (Map<String, Object>) arg0;
        Map<String, Object> o2 = (Map<String, Object>) arg1;
        String o11 = o1.get(key) == null ? "" : (String) o1.get(key);
        String o12 = o2.get(key) == null ? "" : (String) o2.get(key);
        int compare = o11.compareTo(o12);
        if (descending) {
            return -compare;
        }
        return compare;
    }

}
