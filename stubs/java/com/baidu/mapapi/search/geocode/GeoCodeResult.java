/*
 * Stand-in for Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCodeResult: answer of an address search.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
