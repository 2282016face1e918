/*
 * Stand-in for UMeng's com.umeng.socialize.media.UMImage: a picture to share. The share stand-in sends
 * nothing anywhere, so the picture is not kept.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
