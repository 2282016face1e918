/*
 * Stand-in for Baidu map SDK's com.baidu.mapapi.search.core.PoiInfo: a place found by a search.
 */
package com.baidu.mapapi.search.core;

public class PoiInfo {
}
