package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu search SDK's PoiDetailResult (never produced: no detail search is made). */
public class PoiDetailResult extends SearchResult {
}
