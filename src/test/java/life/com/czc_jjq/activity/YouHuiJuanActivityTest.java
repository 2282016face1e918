/*
 * Robolectric tests of the coupon screens: the single-coupon picker, the stackable-coupon picker,
 * the "my coupons" screen with its two tabs, and the expired-coupons screen, including what they
 * do on failure or with no coupons. Each test logs in or only waits for the server, builds a
 * screen with setup(), and then polls with waitFor until the asynchronous answer has reached the
 * views. The single picker hands back the tapped coupon with result code 3. The stackable picker
 * hands back a sum and a list of ids with result code 5. The private helpers at the end open the
 * stackable picker, read a row's check state and check its result.
 */
package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.answering;
import static life.com.czc_jjq.AppTestSupport.awaitServer;
import static life.com.czc_jjq.AppTestSupport.loading;
import static life.com.czc_jjq.AppTestSupport.logIn;
import static life.com.czc_jjq.AppTestSupport.open;
import static life.com.czc_jjq.AppTestSupport.text;
import static life.com.czc_jjq.AppTestSupport.uncaught;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import life.com.czc_jjq.R;

/**
 * Coupons of 13800138000 (stand-in accounts.json): 8折 (id 1) and 首单立减 15 (id 2); stackable 5, 10, 3 (ids 5, 6, 7);
 * expired 9折, 立减 10 and stackable 8. The picker, the stackable picker, "my coupons" and the expired coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class YouHuiJuanActivityTest {

    @Test
    public void theCouponPickerReturnsTheTappedCouponsPriceKindAndId() throws Exception {
        logIn("13800138000");
        YouHuiJuanActivity picker = Robolectric.buildActivity(YouHuiJuanActivity.class).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.publish_lv);
        // The adapter is set only once the coupon answer has arrived, so it is null until then and
        // reading its count any earlier would throw.
        waitFor("the coupons", () -> list.getAdapter() != null);
        // Only the two usable coupons are listed here; the expired ones appear on their own
        // screen.
        assertEquals(2, list.getAdapter().getCount());
        View discount = list.getAdapter().getView(0, null, list);
        assertEquals("8折", text(discount, R.id.youhuijuan_jiage));
        // A discount row such as 8折 shows a rate rather than an amount, so its currency mark is
        // hidden; the amount row below shows the bare number 15.
        assertEquals(View.GONE, discount.findViewById(R.id.renminbibiaoshi).getVisibility());
        assertEquals("15", text(list.getAdapter().getView(1, null, list), R.id.youhuijuan_jiage));

        // Position 1 is the second row, the 15-off coupon. The null view is accepted because only
        // the position and id reach the click listener.
        list.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        // Clicking a row finishes the picker with result code 3 and the chosen coupon in the
        // result intent.
        assertEquals(3, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("15", result.getStringExtra("price"));
        // cid carries the coupon's kind value as the picker reports it, and idid carries the
        // coupon's id, which is 2 for the 15-off coupon.
        assertEquals("3", result.getStringExtra("cid"));
        assertEquals("2", result.getStringExtra("idid"));
    }

    /** The select-all icons follow the rows' convention: "not selected" checks every row, "selected" unchecks them. */
    @Test
    public void selectAllAndSingleRowsGiveTheSumAndIdsOfTheCheckedCoupons() throws Exception {
        logIn("13800138000");
        DieJiaJuanActivity all = stackPicker();
        // ll_selector_no is the select-all icon in its unselected state; pressing it checks every
        // row and swaps in ll_selector_yes.
        all.findViewById(R.id.ll_selector_no).performClick();
        RecyclerView rows = (RecyclerView) all.findViewById(R.id.die_recyclerview);
        // Rows are redrawn asynchronously after select-all, so the test polls each row's checked
        // icon instead of reading it once.
        waitFor("every row checked", () -> checked(rows, 0) && checked(rows, 1) && checked(rows, 2));
        assertEquals(View.VISIBLE, all.findViewById(R.id.ll_selector_yes).getVisibility());
        // The sum is 5 + 10 + 3 = 18, and the ids come back in row order: 5, 6, 7.
        assertStackResult(all, "18", "5", "6", "7");

        // A fresh picker is built so that none of the first picker's checks carry over.
        DieJiaJuanActivity some = stackPicker();
        RecyclerView rows2 = (RecyclerView) some.findViewById(R.id.die_recyclerview);
        // Checking everything and then unchecking everything reaches a known all-unchecked state
        // before single rows are picked.
        some.findViewById(R.id.ll_selector_no).performClick();
        some.findViewById(R.id.ll_selector_yes).performClick();
        waitFor("every row unchecked", () -> !checked(rows2, 0) && !checked(rows2, 1) && !checked(rows2, 2));
        // Checking rows 0 and 2 only gives 5 + 3 = 8, with ids 5 and 7; row 1 (worth 10) stays
        // out.
        rows2.getChildAt(0).findViewById(R.id.selector_no).performClick();
        rows2.getChildAt(2).findViewById(R.id.selector_no).performClick();
        assertStackResult(some, "8", "5", "7");
    }

    @Test
    public void theMenusCouponsShowBothListsWithTheirCountsAndLeadToTheExpiredOnes() throws Exception {
        logIn("13800138000");
        LieBiaoJiuDianActivity menu = Robolectric.buildActivity(LieBiaoJiuDianActivity.class).setup().get();
        // Clicking the coupons entry on the menu starts the "my coupons" screen, which open takes
        // from the menu and runs.
        menu.findViewById(R.id.youhuijuandianji).performClick();
        MyYouHuiJuanActivity mine = open(menu, MyYouHuiJuanActivity.class);
        // The counts arrive with the answers and are shown in parentheses: 2 usable coupons and 3
        // stackable ones.
        waitFor("the counts", () -> "(2)".equals(text(mine, R.id.youhuijuanshuliang)));
        assertEquals("(3)", text(mine, R.id.diejiajuanshuliang));
        // Tab 0 holds the usable coupons and tab 1 the stackable ones; both reuse the publish_lv
        // list id inside their own views.
        List<Fragment> tabs = mine.getSupportFragmentManager().getFragments();
        ListView coupons = (ListView) tabs.get(0).getView().findViewById(R.id.publish_lv);
        ListView stack = (ListView) tabs.get(1).getView().findViewById(R.id.publish_lv);
        waitFor("both lists", () -> coupons.getAdapter() != null && stack.getAdapter() != null);
        assertEquals(2, coupons.getAdapter().getCount());
        assertEquals("8折", text(coupons.getAdapter().getView(0, null, coupons), R.id.youhuijuan_jiage));
        assertEquals(3, stack.getAdapter().getCount());
        // The stackable rows keep the answer's order 5, 10, 3, so row 1 shows 10.
        assertEquals("10", text(stack.getAdapter().getView(1, null, stack), R.id.diejiajuan_jiage));
        mine.findViewById(R.id.diejiajuandianji).performClick();
        // The stackable header switches the pager to page 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) mine.findViewById(R.id.viewpager)).getCurrentItem());

        // The expired-coupons link sits inside the stackable tab's view.
        tabs.get(1).getView().findViewById(R.id.guoqiyouhui).performClick();
        GuoQiYouHuiActivity expired = open(mine, GuoQiYouHuiActivity.class);
        ListView old = (ListView) expired.findViewById(R.id.publish_lv);
        waitFor("the expired coupons", () -> old.getAdapter() != null);
        ListAdapter a = old.getAdapter();
        assertEquals(3, a.getCount());
        // Each pair holds the expected price and kind label for one expired row, in answer order:
        // a discount, an amount coupon and a stackable coupon.
        String[][] rows = {{"9折", "折扣卷"}, {"10", "新人优惠券"}, {"8", "可叠加使用"}};
        for (int i = 0; i < rows.length; i++) {
            View row = a.getView(i, null, old);
            assertEquals(rows[i][0], text(row, R.id.youhuijuan_jiage));
            assertEquals(rows[i][1], text(row, R.id.youhuijuanzhonglei));
        }
    }

    @Test
    public void loggedOutThePickerFailsAndAUserWithoutCouponsSeesTheEmptyPages() throws Exception {
        // No logIn here, so every request in this test is made logged out until the login below.
        awaitServer();
        Robolectric.buildActivity(YouHuiJuanActivity.class).setup();
        waitFor("the failure", () -> "数据请求失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // an answer that is no JSON fails so too; the stackable picker's refusal and dropped call close its dialog and hide its list
        try (AutoCloseable answerer = answering("service.example", "<html>")) {
            // The earlier failure toast is cleared so that the wait below can only succeed on this
            // screen's own toast.
            ShadowToast.reset();
            YouHuiJuanActivity foul = Robolectric.buildActivity(YouHuiJuanActivity.class).setup().get();
            // The loading dialog has to be closed as well as the toast shown, otherwise a failed
            // parse would leave the spinner up.
            waitFor("the failure", () -> "数据请求失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast())
                    && !loading(foul).isShowing());
        }
        // Logged out, the stackable picker's request is refused; all the test can see of that is
        // the loading dialog closing.
        DieJiaJuanActivity refused = Robolectric.buildActivity(DieJiaJuanActivity.class).setup().get();
        waitFor("the refusal", () -> !loading(refused).isShowing());
        assertEquals(View.GONE, refused.findViewById(R.id.zhenggediejia).getVisibility()); // no 全选 or 使用 without coupons
        // A null answer drops the call, so the failure path runs without any body at all.
        try (AutoCloseable answerer = answering("hotel.example", null)) {
            DieJiaJuanActivity dropped = Robolectric.buildActivity(DieJiaJuanActivity.class).setup().get();
            waitFor("the dropped call", () -> !loading(dropped).isShowing());
        }
        // uncaught collects whatever was thrown while the given host answers with an empty body;
        // an empty list means the screen handled that body without throwing.
        assertEquals(Arrays.asList(), uncaught("coupon-api.example", "",
                () -> Robolectric.buildActivity(MyYouHuiJuanActivity.class).setup()));

        // This account has no coupons, so the empty-page layouts are checked from here on.
        logIn("15913001301");
        YouHuiJuanActivity picker = Robolectric.buildActivity(YouHuiJuanActivity.class).setup().get();
        // ll1 is the empty-page block; it replaces the list and hides the "see more" link.
        waitFor("the empty page", () -> picker.findViewById(R.id.ll1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, picker.findViewById(R.id.publish_lv).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.chakangengduo1).getVisibility());
        // The empty page has its own expired-coupons link, guoqiyouhui2, so it can still be
        // reached without a list.
        picker.findViewById(R.id.guoqiyouhui2).performClick();
        GuoQiYouHuiActivity expired = open(picker, GuoQiYouHuiActivity.class);
        waitFor("no expired coupons", () -> expired.findViewById(R.id.ll1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, expired.findViewById(R.id.publish_lv).getVisibility());
    }

    /** My coupons' two tabs (coupons from backend.example, stackable from hotel.example) close their loading on failure. */
    @Test
    public void myCouponsCloseTheirLoadingOnAnErrorPageAnEmptyAnswerOrANetworkFailure() throws Exception {
        logIn("13800138000");
        // The coupons tab gets an empty body while the stackable tab gets an HTML error page, so
        // both failure paths run in one screen.
        try (AutoCloseable coupons = answering("backend.example", "");
             AutoCloseable stack = answering("hotel.example", "<html>500 Internal Server Error</html>")) {
            Robolectric.buildActivity(MyYouHuiJuanActivity.class).setup();
            // One loading dialog is shown per tab, which gives two in total, and both must be
            // closed before the test moves on.
            waitFor("both loadings closed", () -> ShadowDialog.getShownDialogs().size() == 2 && !aDialogShows());
            assertEquals("数据请求失败,请稍后再试", ShadowToast.getTextOfLatestToast());
        }
        // The toast is cleared so that the next assertion sees only the second screen's failure.
        ShadowToast.reset();
        try (AutoCloseable stack = answering("hotel.example", null)) {
            Robolectric.buildActivity(MyYouHuiJuanActivity.class).setup();
            // The shown-dialog list keeps the first screen's two dialogs, so this screen's two
            // bring it to four. Only the stackable tab fails here, and its failure raises the
            // toast.
            waitFor("the loadings closed", () -> ShadowDialog.getShownDialogs().size() == 4 && !aDialogShows());
            assertEquals("数据请求失败,请稍后再试", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The tabs' answers arrive after the screen is gone: nothing is shown, nothing breaks. */
    @Test
    public void leavingMyCouponsBeforeTheirAnswersArrive() throws Exception {
        awaitServer();
        ActivityController<MyYouHuiJuanActivity> mine = Robolectric.buildActivity(MyYouHuiJuanActivity.class).setup();
        // The screen is destroyed right after setup, before any answer can arrive.
        mine.pause().stop().destroy();
        // the screen and its two tabs log each answer they take under this tag
        waitFor("the answers", () -> ShadowLog.getLogsForTag("shilitaohua").size() == 3);
        // The pause and the idle give the late answers time to post their callbacks to the main
        // looper and run there, so a toast shown by them would be counted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /**
     * Reports whether any dialog shown so far in the test is still up.
     */
    private static boolean aDialogShows() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) return true;
        return false;
    }

    /**
     * Waits until all three stackable rows are laid out as child views, because the checked helper
     * and the single-row clicks reach rows through getChildAt.
     */
    private static DieJiaJuanActivity stackPicker() throws Exception {
        DieJiaJuanActivity picker = Robolectric.buildActivity(DieJiaJuanActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) picker.findViewById(R.id.die_recyclerview);
        waitFor("the stackable coupons", () -> rows.getChildCount() == 3);
        return picker;
    }

    private static boolean checked(RecyclerView rows, int i) {
        // A row counts as checked when its selected icon is visible; the unselected icon is what
        // gets clicked to check it.
        return rows.getChildAt(i).findViewById(R.id.selector_yes).getVisibility() == View.VISIBLE;
    }

    /**
     * Presses the use button. The picker must then finish with result code 5, the summed price as
     * a string and the ids as a string ArrayList under "stringng", in row order.
     */
    private static void assertStackResult(DieJiaJuanActivity picker, String sum, String... ids) {
        picker.findViewById(R.id.die_shiyong).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(5, shadowOf(picker).getResultCode());
        assertEquals(sum, shadowOf(picker).getResultIntent().getStringExtra("price"));
        assertEquals(Arrays.asList(ids), shadowOf(picker).getResultIntent().getStringArrayListExtra("stringng"));
    }
}
