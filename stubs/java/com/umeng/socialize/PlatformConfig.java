/*
 * Stand-in for UMeng's com.umeng.socialize.PlatformConfig: the WeChat and QQ app ids. The sign-in and share
 * stand-ins answer from the accounts file (see UMShareAPI), so the ids are not needed.
 */
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
