/*
 * Stand-in for Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate: a camera change.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
