/*
 * Orders city maps by the string stored under one key, treating missing values as empty strings so
 * that they sort first in ascending order.
 */
package com.evnebex.common.set;

import java.util.Comparator;
import java.util.Map;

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
    public int compare(Object first, Object second) {
        Map<String, Object> firstCity = (Map<String, Object>) first;
        Map<String, Object> secondCity = (Map<String, Object>) second;
        String firstValue = firstCity.get(key) == null ? "" : (String) firstCity.get(key);
        String secondValue = secondCity.get(key) == null ? "" : (String) secondCity.get(key);
        int compare = firstValue.compareTo(secondValue);
        // Negating flips the order: for values "A" and "B", ascending returns a negative result
        // and descending a positive one.
        if (descending) {
            return -compare;
        }
        return compare;
    }

}
