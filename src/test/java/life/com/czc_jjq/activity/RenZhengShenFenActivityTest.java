/*
 * Exercises the real-name form, reached from the profile screen. A badly formed ID number gets a
 * toast and no new screen. A valid one closes the form and reopens the profile, whose status then
 * reads verified and whose verified screen shows name, ID and phone masked. A second test builds
 * the form directly and expects the server's refusal toast with the form left open. Both go
 * through send, which fills the two fields before tapping next.
 */
package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.awaitServer;
import static life.com.czc_jjq.AppTestSupport.open;
import static life.com.czc_jjq.AppTestSupport.text;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static life.com.czc_jjq.activity.GeRenZiLiaoActivityTest.profile;
import static life.com.czc_jjq.activity.GeRenZiLiaoActivityTest.sideMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import life.com.czc_jjq.R;

/** Real-name verification: the ID number checked, name and number sent, then the verified screen with them masked. */
@RunWith(RobolectricTestRunner.class)
public class RenZhengShenFenActivityTest {

    @Test
    public void aBadIdIsRefusedAndAValidOneIsVerifiedAndShownMasked() throws Exception {
        // The phone number logged in here is what the verified screen later masks: 15910001003
        // becomes 159****1003.
        LieBiaoJiuDianActivity menu = sideMenu("15910001003");
        GeRenZiLiaoActivity profile = profile(menu);
        profile.findViewById(R.id.renzhengxinxi).performClick();
        // Tapping the verification row finishes the profile screen as it starts the form.
        assertTrue(profile.isFinishing());
        RenZhengShenFenActivity form = open(profile, RenZhengShenFenActivity.class);

        // This number differs from the accepted one only in its last character. The first 17
        // digits give a weighted check sum of 154, and 154 mod 11 = 0 maps to check character 1,
        // so 2 is wrong here.
        send(form, "王小明", "110101199003070012");
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        send(form, "王小明", "110101199003070011");
        GeRenZiLiaoActivity after = open(form, GeRenZiLiaoActivity.class);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The profile's status changes only after its data reloads, so the text is polled.
        waitFor("the new status", () -> "已认证".equals(text(after, R.id.qurenzheng)));
        after.findViewById(R.id.renzhengxinxi).performClick();
        RenZhengChengGongActivity verified = open(after, RenZhengChengGongActivity.class);
        assertEquals("王*明", text(verified, R.id.xingming));
        // 18 characters: the first 4 and last 4 are kept and the 10 between are starred.
        assertEquals("1101**********0011", text(verified, R.id.shenfenzhenghao));
        assertEquals("159****1003", text(verified, R.id.shoujihao));
    }

    @Test
    public void theServerRefusingTheRequestKeepsTheForm() throws Exception {
        awaitServer();
        RenZhengShenFenActivity form = Robolectric.buildActivity(RenZhengShenFenActivity.class).setup().get();
        send(form, "王小明", "110101199003070011");
        // The refusal comes from the server's answer, after the click returns, so the toast is
        // awaited.
        waitFor("the refusal", () -> "实名认证申请失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /**
     * Fills name and ID before tapping next, because the form reads both fields at the moment of
     * the click.
     */
    private static void send(RenZhengShenFenActivity form, String name, String id) {
        ((EditText) form.findViewById(R.id.renzhengxingming)).setText(name);
        ((EditText) form.findViewById(R.id.renzhengshenfenzheng)).setText(id);
        form.findViewById(R.id.xiayiburenzheng).performClick();
    }
}
