/*
 * Stand-in for Baidu map SDK's com.baidu.mapapi.map.MarkerOptions: where and how a marker is drawn.
 * Icons here are plain tappable views: no stacking order, no dragging.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    @Override
    Marker newOverlay() {
        return new Marker(position, icon);
    }
}
