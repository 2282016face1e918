/*
 * Stand-in for Baidu map SDK's com.baidu.mapapi.map.MyLocationConfiguration: how the own position is shown.
 * MapView draws it as a plain dot, so nothing of it is kept.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }

    public enum LocationMode {
        FOLLOWING
    }
}
