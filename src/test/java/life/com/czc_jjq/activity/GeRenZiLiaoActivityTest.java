/*
 * Checks the profile screen reached through the launcher, the hotel list and the side menu's
 * avatar. It shows the server's profile and changes sex, industry and birthday through wheel
 * pickers in dialogs. It saves those changes, prompts before leaving, and opens a different
 * real-name screen for each status the server reports. The helpers sideMenu and profile follow the
 * user's own taps. profile returns only once the member name is shown, so every test acts on
 * loaded data. pick drives one picker dialog from its row to 完成.
 */
package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.answering;
import static life.com.czc_jjq.AppTestSupport.awaitMessage;
import static life.com.czc_jjq.AppTestSupport.awaitServer;
import static life.com.czc_jjq.AppTestSupport.logIn;
import static life.com.czc_jjq.AppTestSupport.open;
import static life.com.czc_jjq.AppTestSupport.startApp;
import static life.com.czc_jjq.AppTestSupport.text;
import static life.com.czc_jjq.AppTestSupport.turn;
import static life.com.czc_jjq.AppTestSupport.views;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import life.com.czc_jjq.R;
import life.com.czc_jjq.util.SPUtils;

/** The profile (side menu avatar → GeRenZiLiaoActivity): the stand-in's data, the pickers, saving, the unsaved prompt. */
@RunWith(RobolectricTestRunner.class)
public class GeRenZiLiaoActivityTest {

    @Test
    public void fromTheSideMenuTheProfileShowsTheServersDataAndKeepsASavedChange() throws Exception {
        // Before any change, the industry label shows its prompt and the real-name button shows
        // 去认证.
        LieBiaoJiuDianActivity menu = sideMenu("15910001001");
        GeRenZiLiaoActivity profile = profile(menu);
        assertEquals("请选择工作的行业", text(profile, R.id.hangye));
        assertEquals("去认证", text(profile, R.id.qurenzheng));

        // Each picker has its wheel 0 turned; value 30 on the birthday wheel lands in 1990, as the
        // check below confirms.
        pick(profile, R.id.xuanze_xingbie, 0, 1);
        pick(profile, R.id.xuanze_hangye, 0, 3);
        pick(profile, R.id.xuanze_chusheng, 0, 30);
        // The birthday's month and day are not fixed by the test, so the whole text is kept and
        // compared after reopening.
        String birthday = text(profile, R.id.chushengriqi);
        assertTrue(birthday, birthday.startsWith("1990-"));
        assertEquals("女", text(profile, R.id.xingbie));
        // The tv_right tap saves; the screen finishes only after the success toast.
        profile.findViewById(R.id.tv_right).performClick();
        waitFor("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(profile.isFinishing());
        // The sex is also kept in SPUtils under xingbiecun.
        assertEquals("女", SPUtils.getString(profile, "xingbiecun", ""));

        // A second profile opened from the same menu must show all three saved values.
        GeRenZiLiaoActivity again = profile(menu);
        assertEquals("女", text(again, R.id.xingbie));
        assertEquals(birthday, text(again, R.id.chushengriqi));
        assertEquals("制药/医疗", text(again, R.id.hangye));
    }

    /** The hardware Back showed the prompt and closed the screen anyway, so its answer was lost. */
    @Test
    public void leavingWithUnsavedChangesAsksFirstByArrowAndByBack() throws Exception {
        LieBiaoJiuDianActivity menu = sideMenu("15910001002");
        GeRenZiLiaoActivity profile = profile(menu);
        // The back arrow prompts here even though nothing was changed; cancelling closes the
        // screen without saving.
        profile.findViewById(R.id.iv_back).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您的资料尚未保存,是否要保存", text(prompt.getWindow().getDecorView(), R.id.dialog_content));
        assertEquals("提示", text(prompt.getWindow().getDecorView(), R.id.dialog_title));
        prompt.findViewById(R.id.dialog_cancel).performClick();
        assertTrue(profile.isFinishing());

        profile = profile(menu);
        pick(profile, R.id.xuanze_hangye, 0, 7);
        // Both the key press and its release are dispatched because the Back action fires on the
        // release.
        profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The screen must stay open while the prompt is waiting for an answer.
        assertFalse(profile.isFinishing());
        // Submit saves first and then closes; the reopened profile shows the industry picked at
        // wheel value 7.
        prompt.findViewById(R.id.dialog_submit).performClick();
        waitFor("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(profile.isFinishing());
        assertEquals("服务业", text(profile(menu), R.id.hangye));
    }

    /**
     * The server's status ("0" pending, "2" failed) → label → screen; the failed screen's back arrow. Verified ("1")
     * is RenZhengShenFenActivityTest's end.
     */
    @Test
    public void eachRealNameStatusOpensItsScreen() throws Exception {
        LieBiaoJiuDianActivity menu = sideMenu("13900139000");
        GeRenZiLiaoActivity profile = profile(menu);
        // This account's real-name status is pending, so the label reads 待审核 and the row opens the
        // pending screen.
        assertEquals("待审核", text(profile, R.id.qurenzheng));
        profile.findViewById(R.id.renzhengxinxi).performClick();
        RenZhengQueRenActivity pending = open(profile, RenZhengQueRenActivity.class);
        assertEquals("实名认证审核中", text(pending, R.id.tv_actionbar_title));
        pending.findViewById(R.id.xiayibufanhui).performClick();
        assertTrue(pending.isFinishing());

        // The login is switched without reopening the menu; the next profile loads the account
        // whose status is failed.
        logIn("13700137000");
        profile = profile(menu);
        assertEquals("没通过", text(profile, R.id.qurenzheng));
        // Here the label itself is tapped, not the whole row.
        profile.findViewById(R.id.qurenzheng).performClick();
        RenZhengShiBaiActivity failed = open(profile, RenZhengShiBaiActivity.class);
        // The failed screen opens on top while the profile stays open.
        assertFalse(profile.isFinishing());
        failed.findViewById(R.id.xiayibu_chongxin).performClick();
        // Retry opens the real-name form, and the back arrow of the failed screen still closes it
        // afterwards.
        open(failed, RenZhengShenFenActivity.class);
        failed.findViewById(R.id.iv_back).performClick();
        assertTrue(failed.isFinishing());
    }

    /** The sex and birthday values themselves open their pickers, as their rows do. */
    @Test
    public void theSexAndBirthdayValuesOpenTheirPickers() throws Exception {
        GeRenZiLiaoActivity profile = profile(sideMenu("15910001006"));
        pick(profile, R.id.xingbie, 0, 1);
        assertEquals("女", text(profile, R.id.xingbie));
        pick(profile, R.id.chushengriqi, 0, 30);
        assertTrue(text(profile, R.id.chushengriqi).startsWith("1990-"));
    }

    /** An unreadable profile answer ends nothing; after a refused one (logged out) 去认证 opens the real-name form. */
    @Test
    public void aBrokenOrRefusedProfileAnswerLeavesTheScreenUsable() throws Exception {
        awaitServer();
        Intent page = new Intent().putExtra("page", "0");
        try (AutoCloseable server = answering("hotel.example", "<html>")) {
            // The screen is built while the server answers with HTML; the test only needs this to
            // complete without ending the app.
            awaitMessage(Robolectric.buildActivity(GeRenZiLiaoActivity.class, page), 2);
        }
        // Outside the try, normal answers resume, but nobody is logged in, so the profile request
        // is refused.
        GeRenZiLiaoActivity profile = awaitMessage(Robolectric.buildActivity(GeRenZiLiaoActivity.class, page), 2);
        // Idling runs the UI updates posted after the answer before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("去认证", text(profile, R.id.qurenzheng));
        profile.findViewById(R.id.renzhengxinxi).performClick();
        open(profile, RenZhengShenFenActivity.class);
    }

    /** The app from its launcher, logged in as the phone, with the hotel list's side menu open. */
    static LieBiaoJiuDianActivity sideMenu(String phone) throws Exception {
        // The login happens after the launcher starts; the hotel list is then opened by tapping
        // the launcher's entry.
        MainActivity main = startApp();
        logIn(phone);
        main.findViewById(R.id.jiudianliebiao).performClick();
        return open(main, LieBiaoJiuDianActivity.class);
    }

    /** The side menu's avatar opens the profile; waits for the stand-in's answer (the member name). */
    static GeRenZiLiaoActivity profile(LieBiaoJiuDianActivity menu) throws Exception {
        menu.findViewById(R.id.touxiangdianji).performClick();
        GeRenZiLiaoActivity profile = open(menu, GeRenZiLiaoActivity.class);
        // Returning only after the member name shows means callers read and change loaded fields.
        waitFor("the profile", () -> "尊贵的会员".equals(text(profile, R.id.username)));
        return profile;
    }

    /** Opens a picker by its row, turns one wheel to the value and presses 完成. */
    private static void pick(Activity profile, int row, int wheel, int value) {
        // The picker is taken from the latest dialog's window; tv_finish applies the turned wheel
        // to the row's text.
        profile.findViewById(row).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        turn(views(picker, NumberPicker.class).get(wheel), value);
        picker.findViewById(R.id.tv_finish).performClick();
    }
}
