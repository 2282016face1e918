/*
 * Stand-in for AutoLayout's com.zhy.autolayout.utils.AutoUtils (scales views from a design size):
 * the app declares no design size, so there is nothing to scale.
 */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void auto(View view) {
    }
}
