/*
 * Reuses the QQ phone-binding page with WeChat prefixes: it reads and forwards mWx_ extras and
 * stores wx_ prefs.
 */
package life.com.czc_jjq.activity;

//微信新用户绑定手机号的第一步：输入手机号，再到 WeiXinDengluActivity2 输验证码（QqDengLuActivity 的页面，换成微信的名字）
public class WeiXinDengluActivity extends QqDengLuActivity {

    public WeiXinDengluActivity() {
        super("mWx_", "wx_", "mWx_", "绑定手机号(微信)", WeiXinDengluActivity2.class);
    }
}
