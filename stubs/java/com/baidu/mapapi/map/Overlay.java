/*
 * Stand-in for Baidu map SDK's com.baidu.mapapi.map.Overlay: a thing drawn on the map, with the caller's extra data.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    private Bundle extraInfo;

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
