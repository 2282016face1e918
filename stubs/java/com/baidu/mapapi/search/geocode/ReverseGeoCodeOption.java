/*
 * Stand-in for Baidu map SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeOption: the point to look up.
 * The stand-in GeoCoder finds nothing at any point, so the point is not kept.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    public ReverseGeoCodeOption location(LatLng location) {
        return this;
    }
}
