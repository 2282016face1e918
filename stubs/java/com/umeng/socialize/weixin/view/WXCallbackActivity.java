/*
 * Stand-in for UMeng's com.umeng.socialize.weixin.view.WXCallbackActivity, the screen WeChat returns to
 * after sign-in or share. Without the WeChat app there is nothing to hand on: it closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
