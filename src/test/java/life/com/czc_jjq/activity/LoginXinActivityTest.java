/*
 * Walks the SMS-code login from the hotel list's menu to the home screen, then checks preferences
 * and the server's own login state. It also covers the refusals: a wrong code, malformed phones,
 * and the phone rule that three screens share. Further tests check that the agreement link loads
 * the address the server listed, and that broken or refused answers leave the login screen usable.
 * Started intents are captured rather than run, so each next screen is built by hand from the
 * captured intent.
 */
package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.answering;
import static life.com.czc_jjq.AppTestSupport.api;
import static life.com.czc_jjq.AppTestSupport.awaitMessage;
import static life.com.czc_jjq.AppTestSupport.awaitCode;
import static life.com.czc_jjq.AppTestSupport.awaitServer;
import static life.com.czc_jjq.AppTestSupport.freshPhone;
import static life.com.czc_jjq.AppTestSupport.open;
import static life.com.czc_jjq.AppTestSupport.pref;
import static life.com.czc_jjq.AppTestSupport.started;
import static life.com.czc_jjq.AppTestSupport.startApp;
import static life.com.czc_jjq.AppTestSupport.text;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import life.com.czc_jjq.R;
import life.com.czc_jjq.util.SharedPreferencesUtil;

/** The SMS-code login job (menu → LoginXinActivity → YanZhengActivity → home), the phone rule and the agreement link. */
@RunWith(RobolectricTestRunner.class)
public class LoginXinActivityTest {

    @Test
    public void smsLoginFromTheMenuEndsOnTheHomeScreenLoggedIn() throws Exception {
        MainActivity home = startApp();
        home.findViewById(R.id.jiudianliebiao).performClick();
        LieBiaoJiuDianActivity menu = open(home, LieBiaoJiuDianActivity.class);
        assertEquals("点击登录", text(menu, R.id.yonghuzhuangtai));
        menu.findViewById(R.id.touxiangdianji).performClick();
        LoginXinActivity login = open(menu, LoginXinActivity.class);

        String phone = freshPhone();
        ((EditText) login.findViewById(R.id.shurushoujihao)).setText(phone);
        login.findViewById(R.id.huoquyanzhengma).performClick();
        Intent toCode = started(login, YanZhengActivity.class);
        assertEquals(phone, toCode.getStringExtra("tel"));
        // The code screen is built from the captured intent so that it receives the tel extra.
        YanZhengActivity code = Robolectric.buildActivity(YanZhengActivity.class, toCode).setup().get();
        ((EditText) code.findViewById(R.id.verificationcodeview)).setText(awaitCode(phone, 0));

        // Typing the whole code is enough to trigger the check, with no button press. A successful
        // check starts the home screen.
        Intent back = started(code, MainActivity.class);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("1", pref("denglu"));
        assertEquals(phone, SharedPreferencesUtil.getMsg("user_tel"));
        // The server itself must also report the session as logged in, with code "1".
        assertEquals("1", new JSONObject(api("User/IsSeLoginNow")).getString("code"));
        // A list screen built after the login must show the member label instead of the login
        // prompt.
        LieBiaoJiuDianActivity after = Robolectric.buildActivity(LieBiaoJiuDianActivity.class).setup().get();
        assertEquals("尊贵的会员", text(after, R.id.yonghuzhuangtai));
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndLeavesTheUserLoggedOut() throws Exception {
        startApp();
        String phone = freshPhone();
        YanZhengActivity code = Robolectric.buildActivity(YanZhengActivity.class,
                new Intent().putExtra("tel", phone)).setup().get();
        String right = awaitCode(phone, 0);
        ((EditText) code.findViewById(R.id.verificationcodeview)).setText(right.equals("1234") ? "4321" : "1234");
        waitFor("the refusal", () -> "验证码错误,请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(code).getNextStartedActivity());
        // After the refusal, the login flag stays empty and the server answers 40004 for the
        // session.
        assertEquals("", pref("denglu"));
        assertEquals("40004", new JSONObject(api("User/IsSeLoginNow")).getString("code"));
    }

    @Test
    public void aMalformedPhoneIsRefusedWhileA134NumberGetsItsCode() throws Exception {
        awaitServer();
        LoginXinActivity login = Robolectric.buildActivity(LoginXinActivity.class).setup().get();
        EditText phone = (EditText) login.findViewById(R.id.shurushoujihao);
        // One number has only ten digits and the other starts with 12. Both must be refused
        // locally, with a toast and no next screen.
        for (String bad : new String[]{"1381234567", "12345678901"}) {
            phone.setText(bad);
            login.findViewById(R.id.huoquyanzhengma).performClick();
            assertEquals(bad, "请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            assertNull(bad, shadowOf(login).getNextStartedActivity());
        }
        // An eleven-digit number starting with 134 passes and reaches the code screen with the
        // number as its tel extra.
        phone.setText("13412345678");
        login.findViewById(R.id.huoquyanzhengma).performClick();
        assertEquals("13412345678", started(login, YanZhengActivity.class).getStringExtra("tel"));
    }

    @Test
    public void thePhoneRuleOfEveryScreenAccepts134ButNot1349() {
        // The three screens must agree: 134 followed by eight digits passes, while a 1349 prefix
        // fails on each.
        assertTrue(LoginXinActivity.isPhoneNumber("13412345678"));
        assertTrue(MimaDengluActivity.isPhoneNumber("13412345678"));
        assertTrue(ChangLianXiTianJiaActivity.isPhoneNumber("13412345678"));
        assertFalse(LoginXinActivity.isPhoneNumber("13491234567"));
        assertFalse(MimaDengluActivity.isPhoneNumber("13491234567"));
        assertFalse(ChangLianXiTianJiaActivity.isPhoneNumber("13491234567"));
    }

    @Test
    public void theAgreementLinkOpensTheAgreementPage() throws Exception {
        awaitServer();
        LoginXinActivity login = Robolectric.buildActivity(LoginXinActivity.class).setup().get();
        // Reads the address the server lists under data.x. The test then waits until the screen
        // has saved that address in the yonghuxieyi preference, because the click uses the saved
        // value.
        String address = new JSONObject(api("User/GetH5List")).getJSONObject("data").getString("x");
        waitFor("the agreement address", () -> address.equals(SharedPreferencesUtil.getMsg("yonghuxieyi")));
        login.findViewById(R.id.yonghuxieyi).performClick();
        YongHuXieyiActivity page = open(login, YongHuXieyiActivity.class);
        assertEquals(address, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** An unreadable agreement answer ends nothing; a refused QQ or WeChat sign-in closes the loading dialog. */
    @Test
    public void brokenOrRefusedAnswersLeaveTheScreenUsable() throws Exception {
        awaitServer();
        // While the agreement answer is unreadable HTML, building the screen must end in the
        // expected message rather than a crash.
        try (AutoCloseable server = answering("api.example", "<html>")) {
            awaitMessage(Robolectric.buildActivity(LoginXinActivity.class), 20);
        }
        try (AutoCloseable server = answering("api.example", "{\"code\":2,\"msg\":\"授权失败\"}")) {
            // The same refused body answers QQ first and then WeChat. For each, the loading dialog
            // of the screen returned by tap must close and no screen may start.
            for (int platform : new int[]{R.id.qqdenglu, R.id.weixindenglu}) {
                LoginXinActivity login = QqWeiXinLoginTest.tap(platform);
                waitFor("the refusal", () -> !login.loadingDialog.isShowing());
                assertNull(shadowOf(login).getNextStartedActivity());
            }
        }
    }
}
