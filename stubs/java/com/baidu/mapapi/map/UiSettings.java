/*
 * Stand-in for Baidu map SDK's com.baidu.mapapi.map.UiSettings: gesture and compass switches. MapView draws
 * no compass and has no tilt gesture, so there is nothing to switch.
 */
package com.baidu.mapapi.map;

public class UiSettings {
    public void setCompassEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
