/*
 * Sorts service maps numerically by their "sort" string.
 */
package com.evnebex.bybus.find;

import java.util.Comparator;
import java.util.Map;

/** Orders the services by their "sort" number, smallest first. */
class ServiceComparator implements Comparator {
	final FindController controller;

	ServiceComparator(FindController controller) {
		this.controller = controller;
	}

	public int compare(Object o1, Object o2) {
		// Because the values are parsed as numbers, "2" comes before "10". A missing or
		// non-numeric value throws NumberFormatException.
		return Integer.valueOf((String) ((Map) o1).get("sort")).compareTo(Integer.valueOf((String) ((Map) o2).get("sort")));
	}
}
