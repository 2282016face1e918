/*
 * Stand-in for UMeng's com.umeng.socialize.utils.DeviceConfig: holds the application context once
 * UMConfigure.init has run.
 */
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;
}
