package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu search SDK's GeoCodeResult (never produced: only reverse geocoding is asked for). */
public class GeoCodeResult extends SearchResult {
}
