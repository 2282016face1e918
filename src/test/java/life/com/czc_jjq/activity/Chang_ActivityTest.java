package life.com.czc_jjq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import life.com.czc_jjq.R;

/** The change-password screen: its checks of the two fields (it sends nothing) and its back arrow. */
@RunWith(RobolectricTestRunner.class)
public class Chang_ActivityTest {

    @Test
    public void eachCaseOfTheTwoFieldsGivesItsMessage() {
        Chang_Activity screen = Robolectric.buildActivity(Chang_Activity.class).setup().get();
        assertEquals("请输入密码", confirm(screen, "", "12345678"));
        assertEquals("密码太短，请重新输入！", confirm(screen, "123456", "12345"));
        assertEquals("两次输入的密码不同，请重新输入！", confirm(screen, "123456", "1234567"));
        assertEquals("修改成功", confirm(screen, "abc123", "abc123"));
        screen.findViewById(R.id.img_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    private static String confirm(Chang_Activity screen, String password, String again) {
        ((EditText) screen.findViewById(R.id.et_mm)).setText(password);
        ((EditText) screen.findViewById(R.id.et_qrmm)).setText(again);
        screen.findViewById(R.id.bt_getCode).performClick();
        // ButterKnife's debouncer (a static flag) takes clicks again only after this turn of the main looper
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
