/*
 * Stand-in for UMeng's com.umeng.socialize.ShareAction (share to WeChat/QQ, an outside service).
 * open() shows a board of the platforms; the chosen one succeeds when the settings file read by
 * UMShareAPI has an account for its app, else it fails as not signed in. Closing the board reports nothing.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] platforms;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    /** Nothing is sent anywhere: the page is not kept. */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = label(platforms[i]);
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(platforms[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(SHARE_MEDIA platform) {
        listener.onStart(platform);
        try {
            if (UMShareAPI.account(platform).isEmpty()) {
                listener.onError(platform, new Throwable(label(platform) + " 未登录"));
            } else {
                listener.onResult(platform);
            }
        } catch (IOException e) {
            listener.onError(platform, e);
        }
    }

    private static String label(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case WEIXIN:
                return "微信";
            default:
                return "微信朋友圈";
        }
    }
}
