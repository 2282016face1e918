package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.api;
import static life.com.czc_jjq.AppTestSupport.awaitServer;
import static life.com.czc_jjq.activity.LoginXinActivityTest.awaitCode;
import static life.com.czc_jjq.activity.LoginXinActivityTest.freshPhone;
import static life.com.czc_jjq.activity.LoginXinActivityTest.pref;
import static life.com.czc_jjq.activity.LoginXinActivityTest.started;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import life.com.czc_jjq.R;
import life.com.czc_jjq.util.SharedPreferencesUtil;

/**
 * QQ and WeChat login from LoginXinActivity: a platform account bound at the server goes home; a new one binds a phone
 * (QqDengLuActivity → QqDengLuActivity2, WeiXinDengluActivity → WeiXinDengluActivity2) and then goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class QqWeiXinLoginTest {

    /** Points the UMeng sign-in stand-in at a file whose QQ and WeChat accounts both have this openid. */
    static void signInAs(String openid, String name) throws Exception {
        File file = File.createTempFile("umeng-accounts", ".properties");
        file.deleteOnExit();
        List<String> lines = new ArrayList<String>();
        for (String platform : new String[]{"qq", "weixin"}) {
            lines.add(platform + ".openid=" + openid);
            lines.add(platform + ".unionid=union-" + openid);
            lines.add(platform + ".screen_name=" + name);
            lines.add(platform + ".profile_image_url=http://images.example/Public/head/qq_user.png");
        }
        Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        System.setProperty("umeng.accounts", file.getPath());
    }

    @After
    public void defaultAccounts() {
        System.clearProperty("umeng.accounts");
    }

    static LoginXinActivity tap(int platform) throws Exception {
        awaitServer();
        LoginXinActivity login = Robolectric.buildActivity(LoginXinActivity.class).setup().get();
        login.findViewById(platform).performClick();
        return login;
    }

    @Test
    public void boundQqAndWeChatAccountsGoStraightHome() throws Exception {
        signInAs("qq-openid-zhangsan", "张三的QQ");
        started(tap(R.id.qqdenglu), MainActivity.class);
        assertEquals("1", pref("denglu"));
        assertEquals("11", pref("q_id"));
        assertEquals("张三的QQ", SharedPreferencesUtil.getMsg("q_username"));
        assertEquals("13800138000", SharedPreferencesUtil.getMsg("user_tel"));

        signInAs("wx-openid-lina", "娜娜");
        started(tap(R.id.weixindenglu), MainActivity.class);
        assertEquals("21", pref("wx_id"));
        assertEquals("娜娜", SharedPreferencesUtil.getMsg("wx_username"));
        assertEquals("13900139000", SharedPreferencesUtil.getMsg("user_tel"));
    }

    /** Enters the phone on the first binding screen and the texted code on the second, which goes home logged in. */
    static void bind(Activity first, Class<? extends Activity> secondClass, String phone) throws Exception {
        ((EditText) first.findViewById(R.id.shoujihao_shuru)).setText(phone);
        first.findViewById(R.id.xiayibu).performClick();
        Intent toCode = started(first, secondClass);
        assertEquals(phone, toCode.getStringExtra("tel"));
        Activity second = Robolectric.buildActivity(secondClass, toCode).setup().get();
        assertEquals(phone, ((TextView) second.findViewById(R.id.shoujihaoxianshi)).getText().toString());
        ((EditText) second.findViewById(R.id.verificationcodeview)).setText(awaitCode(phone, 0));
        started(second, MainActivity.class);
        assertEquals("1", pref("denglu"));
        assertEquals(phone, SharedPreferencesUtil.getMsg("user_tel"));
    }

    @Test
    public void aNewQqAccountBindsAPhoneThenLogsInDirectly() throws Exception {
        String openid = "qq-new-" + System.nanoTime();
        signInAs(openid, "小林");
        LoginXinActivity login = tap(R.id.qqdenglu);
        Intent toBind = started(login, QqDengLuActivity.class);
        assertEquals("小林", toBind.getStringExtra("mQ_username"));
        QqDengLuActivity first = Robolectric.buildActivity(QqDengLuActivity.class, toBind).setup().get();
        assertEquals("小林", ((TextView) first.findViewById(R.id.nicheng)).getText().toString());
        String phone = freshPhone();
        bind(first, QqDengLuActivity2.class, phone);
        assertEquals(toBind.getStringExtra("mQ_id"), pref("q_id"));

        JSONObject again = new JSONObject(api("User/qq_login", "openid", openid));
        assertEquals(1, again.getInt("code"));
        assertEquals(phone, again.getJSONObject("data").getJSONObject("user").getString("mobile"));
    }

    @Test
    public void aNewWeChatAccountBindsAPhoneThenLogsInDirectly() throws Exception {
        String openid = "wx-new-" + System.nanoTime();
        signInAs(openid, "小周");
        LoginXinActivity login = tap(R.id.weixindenglu);
        Intent toBind = started(login, WeiXinDengluActivity.class);
        WeiXinDengluActivity first = Robolectric.buildActivity(WeiXinDengluActivity.class, toBind).setup().get();
        assertEquals("小周", ((TextView) first.findViewById(R.id.nicheng)).getText().toString());
        String phone = freshPhone();
        bind(first, WeiXinDengluActivity2.class, phone);
        assertEquals(toBind.getStringExtra("mWx_id"), pref("wx_id"));

        JSONObject again = new JSONObject(api("User/wechat_login", "openid", openid));
        assertEquals(1, again.getInt("code"));
        assertEquals(phone, again.getJSONObject("data").getJSONObject("user").getString("mobile"));
    }
}
