package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.answering;
import static life.com.czc_jjq.AppTestSupport.api;
import static life.com.czc_jjq.AppTestSupport.awaitServer;
import static life.com.czc_jjq.AppTestSupport.awaitCode;
import static life.com.czc_jjq.AppTestSupport.freshPhone;
import static life.com.czc_jjq.AppTestSupport.pref;
import static life.com.czc_jjq.AppTestSupport.started;
import static life.com.czc_jjq.AppTestSupport.text;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
            String picture = platform.equals("qq") ? "qq_user.png" : "wx_user.png"; // as stubs/umeng-accounts.properties
            lines.add(platform + ".profile_image_url=http://images.example/Public/head/" + picture);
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

    /**
     * Signs in with a new account of the platform, whose first binding screen shows the platform's name; enters a
     * fresh phone there and on the second a wrong code, which is refused, then the texted code, which goes home
     * logged in with the platform's id stored;
     * the server then logs that account in directly with the phone. The intent to the first screen.
     */
    static Intent bindNew(int button, Class<? extends Activity> firstClass, Class<? extends Activity> secondClass,
                          String idExtra, String idPref, String login) throws Exception {
        String openid = "new-" + System.nanoTime();
        signInAs(openid, "小林");
        Intent toBind = started(tap(button), firstClass);
        Activity first = Robolectric.buildActivity(firstClass, toBind).setup().get();
        assertEquals("小林", text(first, R.id.nicheng));
        String phone = freshPhone();
        ((EditText) first.findViewById(R.id.shoujihao_shuru)).setText(phone);
        first.findViewById(R.id.xiayibu).performClick();
        Intent toCode = started(first, secondClass);
        assertEquals(phone, toCode.getStringExtra("tel"));
        Activity second = Robolectric.buildActivity(secondClass, toCode).setup().get();
        assertEquals(phone, text(second, R.id.shoujihaoxianshi));
        // the account's picture beside its name, as the server answers it (Picasso clears the layout's default first)
        waitFor("the account's picture", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // Picasso hands results on after a delay
            return ((ImageView) second.findViewById(R.id.weixintouxiang)).getDrawable() != null;
        });
        String code = awaitCode(phone, 0);
        // a wrong code binds nothing: the screen only closes its loading dialog
        ((EditText) second.findViewById(R.id.verificationcodeview)).setText(code.equals("1111") ? "2222" : "1111");
        waitFor("the refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(second).getNextStartedActivity());
        assertEquals("", pref("denglu"));
        ((EditText) second.findViewById(R.id.verificationcodeview)).setText(code);
        started(second, MainActivity.class);
        assertEquals("1", pref("denglu"));
        assertEquals(phone, SharedPreferencesUtil.getMsg("user_tel"));
        assertEquals(toBind.getStringExtra(idExtra), pref(idPref));

        JSONObject again = new JSONObject(api(login, "openid", openid));
        assertEquals(1, again.getInt("code"));
        assertEquals(phone, again.getJSONObject("data").getJSONObject("user").getString("mobile"));
        return toBind;
    }

    @Test
    public void aCancelledSignInClosesTheLoadingDialog() throws Exception {
        File none = File.createTempFile("umeng-accounts", ".properties"); // no account: the sign-in cancels
        none.deleteOnExit();
        System.setProperty("umeng.accounts", none.getPath());
        for (int platform : new int[]{R.id.qqdenglu, R.id.weixindenglu}) {
            LoginXinActivity login = tap(platform);
            waitFor("the cancel", () -> !ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }

    @Test
    public void aNewQqAccountBindsAPhoneThenLogsInDirectly() throws Exception {
        Intent toBind = bindNew(R.id.qqdenglu, QqDengLuActivity.class, QqDengLuActivity2.class, "mQ_id", "q_id",
                "User/qq_login");
        assertEquals("小林", toBind.getStringExtra("mQ_username"));
    }

    @Test
    public void aNewWeChatAccountBindsAPhoneThenLogsInDirectly() throws Exception {
        bindNew(R.id.weixindenglu, WeiXinDengluActivity.class, WeiXinDengluActivity2.class, "mWx_id", "wx_id",
                "User/wechat_login");
    }

    /** A binding that fails on the network, or whose answer is an error page, closes the loading dialog. */
    @Test
    public void aFailedOrUnreadableBindingClosesTheLoadingDialog() throws Exception {
        awaitServer();
        SharedPreferencesUtil.setMsg("q_headimg", "http://images.example/Public/head/qq_user.png");
        SharedPreferencesUtil.setMsg("wx_headimg", "http://images.example/Public/head/wx_user.png");
        Intent qq = new Intent().putExtra("tel", freshPhone()).putExtra("q_id", "11");
        Intent wx = new Intent().putExtra("tel", freshPhone()).putExtra("wx_id", "21");
        for (String body : new String[]{null, "<html>"}) {
            try (AutoCloseable api = answering("api.example", body);
                 AutoCloseable backend = answering("backend.example", body)) {
                for (Activity second : new Activity[]{Robolectric.buildActivity(QqDengLuActivity2.class, qq).setup().get(),
                        Robolectric.buildActivity(WeiXinDengluActivity2.class, wx).setup().get()}) {
                    ((EditText) second.findViewById(R.id.verificationcodeview)).setText("1234");
                    waitFor("the failure", () -> !ShadowDialog.getLatestDialog().isShowing());
                    assertNull(shadowOf(second).getNextStartedActivity());
                }
            }
        }
    }
}
