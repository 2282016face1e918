/*
 * Opens settings from the side menu and checks that the help and about rows each show a dialog
 * with its title. It then logs out and checks the toast, the closed screen and the cleared login
 * values. Once logged out, the menu's settings row must lead to the login screen instead. A
 * separate test checks that the back image closes settings.
 */
package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.open;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static life.com.czc_jjq.activity.GeRenZiLiaoActivityTest.sideMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import life.com.czc_jjq.R;
import life.com.czc_jjq.util.SPUtils;
import life.com.czc_jjq.util.SharedPreferencesUtil;

/** Settings from the side menu: help and about, back, and log out (the server's session and the login prefs). */
@RunWith(RobolectricTestRunner.class)
public class Setting_ActivityTest {

    @Test
    public void helpAndAboutShowTheirTextsAndLogOutClearsTheLogin() throws Exception {
        LieBiaoJiuDianActivity menu = sideMenu("15910001004");
        // A QQ nickname is stored first so that logging out can be shown to clear it as well.
        SharedPreferencesUtil.setMsg("q_username", "QQ昵称");
        menu.findViewById(R.id.shezhidianji).performClick();
        Setting_Activity settings = open(menu, Setting_Activity.class);
        assertEquals("帮助", dialogTitle(settings, R.id.layout_help));
        assertEquals("关于我们", dialogTitle(settings, R.id.layout_about));

        settings.findViewById(R.id.logout).performClick();
        // The toast follows the server's answer to the log out, so it is polled rather than read
        // at once.
        waitFor("the log out", () -> "已退出登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(settings.isFinishing());
        // The default "x" would come back for a missing key, so "" proves the value was written
        // back as empty.
        assertEquals("", SPUtils.getString(settings, "denglu", "x"));
        assertEquals("", SharedPreferencesUtil.getMsg("user_tel"));
        assertEquals("", SharedPreferencesUtil.getMsg("q_username"));
        // The default is true, so false means "login" was stored as false rather than simply
        // absent.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("login", true));
        // With the login cleared, the same menu row now has to open the login screen and not
        // settings.
        menu.findViewById(R.id.shezhidianji).performClick();
        open(menu, LoginXinActivity.class);
    }

    @Test
    public void theBackRowClosesSettings() {
        Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        settings.findViewById(R.id.img_back).performClick();
        // The close runs through the binding's click handling, so the looper is turned before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
    }

    /** Clicks the row, then turns the looper (the binding's debouncer, a static flag, drops clicks until then). */
    private static String dialogTitle(Setting_Activity settings, int row) {
        settings.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // alertTitle is the support AlertDialog's own title view, which holds the title text.
        String title = ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
        // The dialog is dismissed so it is not left showing when the next row opens its own.
        dialog.dismiss();
        return title;
    }
}
