/*
 * Stand-in for UMeng's com.umeng.socialize.UMShareAPI (sign-in through WeChat/QQ, an outside service).
 * getPlatformInfo answers with the account that a small settings file gives for the platform:
 * system property umeng.accounts, else stubs/umeng-accounts.properties under the working directory,
 * keys "<platform>.<field>" (platform qq or weixin). No account there means the user cancelled.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;

    private UMShareAPI() {
    }

    /** It keeps no state, so each caller may have a new one. */
    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                Map<String, String> account;
                try {
                    account = account(platform);
                } catch (IOException e) {
                    listener.onError(platform, ACTION_GET_PROFILE, e);
                    return;
                }
                if (account.isEmpty()) {
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, account);
                }
            }
        });
    }

    /** Nothing comes back from a platform app here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The account the settings file gives for the platform's app (QZONE is QQ, WEIXIN_CIRCLE is WeChat); empty when none. */
    static Map<String, String> account(SHARE_MEDIA platform) throws IOException {
        String prefix = (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) ? "qq." : "weixin.";
        Properties props = new Properties();
        String path = System.getProperty("umeng.accounts", "stubs/umeng-accounts.properties");
        Reader in = new InputStreamReader(new FileInputStream(path), "UTF-8");
        try {
            props.load(in);
        } finally {
            in.close();
        }
        Map<String, String> account = new HashMap<>();
        for (String key : props.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                account.put(key.substring(prefix.length()), props.getProperty(key));
            }
        }
        return account;
    }
}
