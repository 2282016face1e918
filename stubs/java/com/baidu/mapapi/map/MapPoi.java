/*
 * Stand-in for Baidu map SDK's com.baidu.mapapi.map.MapPoi: a point of interest of the base map (this map has none).
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
