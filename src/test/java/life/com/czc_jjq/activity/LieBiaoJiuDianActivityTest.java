/*
 * Drives the hotel list screen under Robolectric against a local server. It checks that each of
 * the four sort tabs shows its own underline and a fixed hotel order, that keyword search and a
 * pull-down swap between a page's two list views, and that the side menu routes to login or member
 * screens depending on login state. It also checks that error pages close every loading dialog.
 * Each test reaches a tab's page through rows, which finds the fragment whose class sits at that
 * tab's index in PAGES, and compares the shown titles with titles built from strings of hotel id
 * digits. search and drag feed keyboard and touch input the way a user would.
 */
package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.answering;
import static life.com.czc_jjq.AppTestSupport.awaitServer;
import static life.com.czc_jjq.AppTestSupport.logIn;
import static life.com.czc_jjq.AppTestSupport.open;
import static life.com.czc_jjq.AppTestSupport.started;
import static life.com.czc_jjq.AppTestSupport.text;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import life.com.czc_jjq.R;
import life.com.czc_jjq.fragment.JiuDianFragment1;
import life.com.czc_jjq.fragment.JiuDianFragment2;
import life.com.czc_jjq.fragment.JiuDianFragment3;
import life.com.czc_jjq.fragment.JiuDianFragment4;

/** The hotel list job: four sort tabs, keyword search, pull to refresh, rows to the detail and the side menu. */
@RunWith(RobolectricTestRunner.class)
public class LieBiaoJiuDianActivityTest {
    /** The stand-in's hotels by id (hotels.json); the list screen asks from 39.812132, 116.299719. */
    static final String[] TITLES = {"", "悦来快捷酒店(科技园店)", "如归商务宾馆", "锦华精品酒店", "宜居连锁酒店(大红门店)", "云栖度假酒店", "京华国际大酒店"};
    /**
     * The index into this array is the tab index used by rows and by the tests, so its order must
     * match the tab buttons in the first test: position 0 goes with weizhiyouxian and position 3
     * with zhinengpaixu.
     */
    static final Class<?>[] PAGES = {JiuDianFragment1.class, JiuDianFragment2.class, JiuDianFragment3.class, JiuDianFragment4.class};

    @Test
    public void launcherOpensTheListWhoseTabsSortTheHotelsAndARowOpensItsHotel() throws Exception {
        // The server must be up before any screen is built, because the list pages send their
        // requests as soon as they are created.
        awaitServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.jiudianliebiao).performClick();
        LieBiaoJiuDianActivity list = open(main, LieBiaoJiuDianActivity.class);
        int[] tabs = {R.id.weizhiyouxian, R.id.dijiayouxian, R.id.gaojiayouxian, R.id.zhinengpaixu};
        int[] lines = {R.id.dixian1, R.id.dixian2, R.id.dixian3, R.id.dixian4};
        // nearest; cheapest; dearest; lowest km + min_price / 10
        String[] orders = {"123456", "241356", "653142", "214356"};
        for (int i = 0; i < 4; i++) {
            list.findViewById(tabs[i]).performClick();
            assertEquals(View.VISIBLE, list.findViewById(lines[i]).getVisibility());
            assertEquals(View.GONE, list.findViewById(lines[(i + 1) % 4]).getVisibility());
            ListView rows = rows(list, i, R.id.publish_lv);
            waitFor("tab " + i, () -> rows.getAdapter() != null);
            // Each digit of an order string is an index into TITLES. For example, "241356" expects
            // TITLES[2], then TITLES[4], then TITLES[1], and so on.
            assertEquals(titles(orders[i]), shown(rows));
        }
        // After the loop the fourth tab is current. Its order is "214356", so the row at position
        // 1 is hotel 1, and clicking it must send hotel_id "1".
        ListView rows = rows(list, 3, R.id.publish_lv);
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.jiudiantiaomu4).performClick();
        assertEquals("1", started(list, JiuDianXiangQingActivity.class).getStringExtra("hotel_id"));
    }

    /** The first tab, current from the start, had no search until a tab switch. */
    @Test
    public void searchOnTheFirstTabRefusesAnEmptyKeywordShowsMatchesAndAPullBringsTheListBack() throws Exception {
        awaitServer();
        LieBiaoJiuDianActivity list = Robolectric.buildActivity(LieBiaoJiuDianActivity.class).setup().get();
        // Both views belong to the first page. found is the search list and has no adapter until a
        // search succeeds.
        ListView all = rows(list, 0, R.id.publish_lv), found = rows(list, 0, R.id.publish_lv2);
        waitFor("the list", () -> all.getAdapter() != null);
        EditText box = (EditText) list.findViewById(R.id.search_fragment_et);
        // With an empty keyword, only a toast is shown and no request goes out, so the search list
        // still has no adapter.
        search(box, "");
        assertEquals("没有搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(found.getAdapter());

        search(box, "酒店");
        waitFor("the matches", () -> found.getAdapter() != null);
        // Hotel 2 is the only one whose title lacks the keyword, so five of the six hotels match,
        // in the nearest-first order.
        assertEquals(titles("13456"), shown(found));
        assertEquals(View.GONE, all.getVisibility());
        // the list sits in a scroll view: it is stretched to hold all its rows
        View firstRow = found.getAdapter().getView(0, null, found);
        // Passing 0 for both specs is MeasureSpec.UNSPECIFIED, so the row reports its natural
        // height.
        firstRow.measure(0, 0);
        assertTrue(firstRow.getMeasuredHeight() > 0);
        // Five matches means the stretched list must be at least five row heights tall.
        assertTrue(found.getLayoutParams().height >= 5 * firstRow.getMeasuredHeight());

        // Dragging the scroll view 300 pixels down triggers the pull to refresh. Afterwards the
        // full list must be visible again and the search list hidden.
        drag(list.findViewById(R.id.scroll), 300);
        waitFor("the list again", () -> all.getVisibility() == View.VISIBLE && found.getVisibility() == View.GONE);
        assertEquals(titles("123456"), shown(all));

        // another tab takes over the box with its own order
        list.findViewById(R.id.zhinengpaixu).performClick();
        // The search list of the fourth page. Its matches follow that tab's order "214356" with
        // hotel 2 dropped, which gives "14356".
        ListView found4 = rows(list, 3, R.id.publish_lv2);
        search(box, "酒店");
        waitFor("the matches of tab 3", () -> found4.getAdapter() != null);
        assertEquals(titles("14356"), shown(found4));
    }

    @Test
    public void loggedOutTheMenuOffersLoginAndItsCheckedRowsOpenTheLoginScreen() throws Exception {
        awaitServer();
        LieBiaoJiuDianActivity list = Robolectric.buildActivity(LieBiaoJiuDianActivity.class).setup().get();
        // Without a login, the status row shows the login prompt, and each of the next three rows
        // must start the login screen.
        assertEquals("点击登录", text(list, R.id.yonghuzhuangtai));
        list.findViewById(R.id.touxiangdianji).performClick();
        started(list, LoginXinActivity.class);
        list.findViewById(R.id.yonghuzhuangtai).performClick();
        started(list, LoginXinActivity.class);
        list.findViewById(R.id.youhuijuandianji).performClick();
        started(list, LoginXinActivity.class);

        // referral and customer service ask no login
        list.findViewById(R.id.tuijiandianji).performClick();
        started(list, TuiJianYouJiangActivity.class);
        list.findViewById(R.id.kefudianji).performClick();
        // Customer service starts a dial intent rather than a screen class, so it is read directly
        // from the queue of started intents.
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:88888888", call.getDataString());
    }

    @Test
    public void loggedInTheMenuShowsTheMemberAndEachRowOpensItsScreen() throws Exception {
        // The login happens before the screen is built, so the screen reads the logged-in state at
        // creation.
        logIn("15907000701");
        LieBiaoJiuDianActivity list = Robolectric.buildActivity(LieBiaoJiuDianActivity.class).setup().get();
        assertEquals("尊贵的会员", text(list, R.id.yonghuzhuangtai));
        list.findViewById(R.id.touxiangdianji).performClick();
        assertEquals("0", started(list, GeRenZiLiaoActivity.class).getStringExtra("page"));
        list.findViewById(R.id.yonghuzhuangtai).performClick();
        assertEquals("0", started(list, GeRenZiLiaoActivity.class).getStringExtra("page"));

        // menu[i] pairs with screens.get(i) by position, so both lists must keep the same order.
        int[] menu = {R.id.dingdandianji, R.id.xiaoxidianji, R.id.shezhidianji, R.id.youhuijuandianji, R.id.changlianxidianji};
        List<Class<? extends Activity>> screens = Arrays.asList(DingDanLieBiaoActivity.class, MyXiaoXiActivity.class,
                Setting_Activity.class, MyYouHuiJuanActivity.class, ChangLianXiActivity.class);
        for (int i = 0; i < menu.length; i++) {
            list.findViewById(menu[i]).performClick();
            started(list, screens.get(i));
        }
    }

    /** An error page for the list and for a search: each page closes its loading and shows no rows. */
    @Test
    public void anErrorPageForTheListOrASearchClosesTheLoading() throws Exception {
        awaitServer();
        // For the length of the try block, every answer from the hotel host is an HTML error page.
        // Closing the resource at the end of the block restores normal answers.
        try (AutoCloseable hotels = answering("hotel.example", "<html>500 Internal Server Error</html>")) {
            LieBiaoJiuDianActivity list = Robolectric.buildActivity(LieBiaoJiuDianActivity.class).setup().get();
            // Each of the four pages opens its own loading dialog at start, so the wait needs four
            // dialogs shown and none still showing.
            waitFor("the four pages' loadings closed", () -> ShadowDialog.getShownDialogs().size() == 4 && !loading());
            search((EditText) list.findViewById(R.id.search_fragment_et), "酒店");
            // The search opens a new loading dialog at once, before its answer arrives.
            assertTrue(loading());
            waitFor("the search's loading closed", () -> !loading());
            // After the error, neither list of the first page may have received an adapter.
            assertNull(rows(list, 0, R.id.publish_lv).getAdapter());
            assertNull(rows(list, 0, R.id.publish_lv2).getAdapter());
        }
    }

    /**
     * Returns true while any dialog shown during this test is still showing.
     */
    private static boolean loading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) return true;
        return false;
    }

    /** One press of the keyboard's search key, which searches on the page shown (also the first press there). */
    static void search(EditText box, String keyword) {
        // The text is set first because the search action reads the box's current text.
        // onEditorAction then hands IME_ACTION_SEARCH to the box's listener, as the keyboard key
        // would.
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A finger dragged down by dy pixels from near the top of the view. */
    static void drag(View v, float dy) {
        // Sends four events 50 ms apart at x = 50: down at y 20, moves to 20 + dy/2 and 20 + dy,
        // then up at 20 + dy. For dy = 300 the y values are 20, 170, 320 and 320.
        long t = SystemClock.uptimeMillis();
        float[] ys = {20, 20 + dy / 2, 20 + dy, 20 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 50, ys[i], 0));
    }

    /** The list view (publish_lv: all, publish_lv2: search) of the tab's page. */
    static ListView rows(LieBiaoJiuDianActivity list, int tab, int id) {
        // Looks for the fragment whose exact class matches the tab. If none is found it throws an
        // AssertionError naming the tab, and it reads the view of the matching fragment.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == PAGES[tab]) return (ListView) f.getView().findViewById(id);
        }
        throw new AssertionError("no page " + tab);
    }

    static List<String> titles(String ids) {
        List<String> out = new ArrayList<>();
        // Each character is a digit, and c - '0' turns it into an index, so '1' maps to TITLES[1].
        // A '0' would map to the empty entry.
        for (char c : ids.toCharArray()) out.add(TITLES[c - '0']);
        return out;
    }

    static List<String> shown(ListView rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Passing a null convertView builds a fresh row for every position, and the title is
            // read from that row's name view.
            out.add(text(rows.getAdapter().getView(i, null, rows), R.id.name));
        }
        return out;
    }
}
