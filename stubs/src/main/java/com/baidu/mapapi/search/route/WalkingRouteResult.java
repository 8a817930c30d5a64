package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu search SDK's WalkingRouteResult (never produced: only transit plans are asked for). */
public class WalkingRouteResult extends SearchResult {
}
