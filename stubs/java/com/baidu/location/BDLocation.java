/*
 * Stand-in for Baidu location SDK's com.baidu.location.BDLocation: a position fix.
 */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** No compass or heading here. */
    public float getDirection() {
        return 0f;
    }
}
