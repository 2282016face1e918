/*
 * Activity that receives WeChat callbacks, with all of its behaviour inherited from UMeng's
 * WXCallbackActivity.
 */
package life.com.czc_jjq.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
