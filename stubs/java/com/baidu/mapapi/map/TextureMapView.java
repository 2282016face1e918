/*
 * Stand-in for Baidu map SDK's com.baidu.mapapi.map.TextureMapView: the same plain map view as MapView here.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {
    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** This view draws no map style. */
    public static void setCustomMapStylePath(String path) {
    }
}
