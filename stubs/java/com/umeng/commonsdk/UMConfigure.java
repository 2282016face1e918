/*
 * Stand-in for UMeng's common SDK (com.umeng.commonsdk.UMConfigure): an outside analytics and sign-in
 * service that no registry serves. init only keeps the application context for the sign-in stand-ins.
 */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.socialize.utils.DeviceConfig;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        DeviceConfig.context = context.getApplicationContext();
    }
}
