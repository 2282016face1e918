/*
 * Stand-in for AMap (Gaode) location SDK's com.amap.api.location.AMapLocationClientOption:
 * the app only names the type (a field never set).
 */
package com.amap.api.location;

public class AMapLocationClientOption {
}
