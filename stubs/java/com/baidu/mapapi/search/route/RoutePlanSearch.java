/*
 * Stand-in for Baidu map SDK's com.baidu.mapapi.search.route.RoutePlanSearch (online route planning):
 * the app only makes and destroys one.
 */
package com.baidu.mapapi.search.route;

public class RoutePlanSearch {
    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void destroy() {
    }
}
