/*
 * Exercises password login and the forgot-password flow against a local server. One test tries a
 * wrong and then the right password; another runs a reset that must refuse a short password and a
 * wrong code before it succeeds. Broken, empty or refused answers, whether to password, QQ or
 * WeChat login, must close the spinner with the failure toast. A WeChat account with no unionid is
 * supplied through a properties file named by a system property and must still log in. type is the
 * shared way to fill both boxes and press login; callers wait for its result themselves.
 */
package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.answering;
import static life.com.czc_jjq.AppTestSupport.api;
import static life.com.czc_jjq.AppTestSupport.awaitServer;
import static life.com.czc_jjq.AppTestSupport.awaitCode;
import static life.com.czc_jjq.AppTestSupport.freshPhone;
import static life.com.czc_jjq.AppTestSupport.logIn;
import static life.com.czc_jjq.AppTestSupport.open;
import static life.com.czc_jjq.AppTestSupport.pref;
import static life.com.czc_jjq.AppTestSupport.started;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import life.com.czc_jjq.R;
import life.com.czc_jjq.util.SharedPreferencesUtil;

/** Password login (MimaDengluActivity) and forgot password (WangJiMiMaActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MimaDengluActivityTest {

    static void type(MimaDengluActivity screen, String phone, String password) {
        ((EditText) screen.findViewById(R.id.shoujihaoshuru)).setText(phone);
        ((EditText) screen.findViewById(R.id.mimashuru)).setText(password);
        screen.findViewById(R.id.denglu).performClick();
    }

    @Test
    public void aWrongPasswordShowsTheFailureAndTheRightOneGoesHome() throws Exception {
        awaitServer();
        MimaDengluActivity screen = Robolectric.buildActivity(MimaDengluActivity.class).setup().get();
        // This password has one character more than the right one, "abcd1234", so the server
        // refuses it and the login flag stays empty.
        type(screen, "13900139000", "abcd12345");
        waitFor("the failure", () -> "登录失败,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("", pref("denglu"));

        // The same screen is reused after the failure. Success starts home with CLEAR_TOP and
        // saves the phone, id and name.
        type(screen, "13900139000", "abcd1234");
        Intent home = started(screen, MainActivity.class);
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", pref("denglu"));
        assertEquals("13900139000", SharedPreferencesUtil.getMsg("user_tel"));
        assertEquals("2", SharedPreferencesUtil.getMsg("user_id"));
        assertEquals("李娜", SharedPreferencesUtil.getMsg("user_name"));
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatThenLogsIn() throws Exception {
        String phone = freshPhone();
        // Logging in first with a new number makes sure the account exists before its password is
        // reset.
        logIn(phone);
        MimaDengluActivity login = Robolectric.buildActivity(MimaDengluActivity.class).setup().get();
        login.findViewById(R.id.wangjimima).performClick();
        WangJiMiMaActivity forgot = open(login, WangJiMiMaActivity.class);
        ((EditText) forgot.findViewById(R.id.shoujihao_shuru)).setText(phone);
        forgot.findViewById(R.id.daojishi).performClick();
        // The reset code is fetched with second argument 1, where SMS login uses 0.
        String code = awaitCode(phone, 1);

        EditText codeBox = (EditText) forgot.findViewById(R.id.yanzhengma_shuru);
        EditText password = (EditText) forgot.findViewById(R.id.xinmima_shuru);
        codeBox.setText(code);
        password.setText("1234567");
        forgot.findViewById(R.id.queding).performClick();
        // Seven characters are refused at once, before any request, so no wait is needed for this
        // toast.
        assertEquals("请输入至少8位的新密码", ShadowToast.getTextOfLatestToast());
        // A code that surely differs from the real one, found as in the SMS test. The server must
        // refuse it and the screen must stay open.
        codeBox.setText(code.equals("1234") ? "4321" : "1234");
        password.setText("new12345");
        forgot.findViewById(R.id.queding).performClick();
        waitFor("the refusal", () -> "修改失败,请检查验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forgot.isFinishing());

        codeBox.setText(code);
        forgot.findViewById(R.id.queding).performClick();
        waitFor("the change", () -> "密码修改成功,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // A successful change closes the screen. A direct call to the login API then proves the
        // new password works.
        assertTrue(forgot.isFinishing());
        assertEquals(1, new JSONObject(api("User/default_login", "mobile", phone, "password", "new12345")).getInt("code"));
    }

    /**
     * The password typed before the phone still enables 登录; an unreadable or empty password-login answer, an
     * unreadable QQ answer and refused QQ and WeChat answers close the spinner with the failure.
     */
    @Test
    public void brokenOrRefusedAnswersCloseTheSpinnerWithTheFailure() throws Exception {
        awaitServer();
        MimaDengluActivity screen = Robolectric.buildActivity(MimaDengluActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.mimashuru)).setText("abcd1234");
        ((EditText) screen.findViewById(R.id.shoujihaoshuru)).setText("13900139000");
        // Typing the password before the phone must still leave the login button clickable.
        assertTrue(screen.findViewById(R.id.denglu).isClickable());
        String refused = "{\"code\":2,\"msg\":\"授权失败\"}";
        // bodies[i] answers the press of buttons[i]. Password login gets an unreadable body and
        // then an empty one, QQ gets an unreadable and then a refused one, and WeChat gets a
        // refused one.
        String[] bodies = {"<html>", "", "<html>", refused, refused};
        int[] buttons = {R.id.denglu, R.id.denglu, R.id.qqdenglu, R.id.qqdenglu, R.id.weixindenglu};
        for (int i = 0; i < bodies.length; i++) {
            // The toast count is recorded first so the wait needs a new toast, not an earlier one
            // with the same text.
            int toasts = ShadowToast.shownToastCount();
            try (AutoCloseable server = answering("api.example", bodies[i])) {
                screen.findViewById(buttons[i]).performClick();
                // The wait stays inside the try block so the failing body is still served while
                // the answer is handled.
                waitFor("the failure", () -> !screen.loadingDialog.isShowing() && ShadowToast.shownToastCount() > toasts);
            }
            assertEquals("登录失败,请重新登录", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    /** A WeChat account that gives no unionid logs in, from this screen and from the SMS-code one. */
    @Test
    public void aWeChatAccountWithoutUnionidLogsIn() throws Exception {
        // The temporary properties file describes a WeChat account with an openid, a name and a
        // picture but no unionid key. It is deleted when the JVM exits.
        File file = File.createTempFile("umeng-accounts", ".properties");
        file.deleteOnExit();
        Files.write(file.toPath(), Arrays.asList("weixin.openid=wx-openid-lina", "weixin.screen_name=娜娜",
                "weixin.profile_image_url=http://images.example/Public/head/wx_user.png"), StandardCharsets.UTF_8);
        // The umeng.accounts property points the sign-in at this file. The finally block clears it
        // so later tests do not see this account.
        System.setProperty("umeng.accounts", file.getPath());
        try {
            awaitServer();
            MimaDengluActivity screen = Robolectric.buildActivity(MimaDengluActivity.class).setup().get();
            screen.findViewById(R.id.weixindenglu).performClick();
            started(screen, MainActivity.class);
            // The same account must also log in from the SMS-code screen, and afterwards wx_id
            // holds "21".
            started(QqWeiXinLoginTest.tap(R.id.weixindenglu), MainActivity.class);
            assertEquals("21", pref("wx_id"));
        } finally {
            System.clearProperty("umeng.accounts");
        }
    }
}
