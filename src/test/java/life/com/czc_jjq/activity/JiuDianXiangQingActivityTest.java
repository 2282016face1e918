/*
 * Covers the hotel detail screen and the screens it opens. The room list has two booking buttons
 * per room. A full-day slot sheet replaces the list with the rooms free in that slot. The album
 * has four tabs, and the info page shows facility icons and the hotel's phone. The static helpers
 * are shared with other test classes: detail opens the screen and waits for the room adapter,
 * booking checks the extras of the booking screen started last, and drag moves a WheelView with
 * touch events. Several tests serve a broken answer and require no uncaught exception. One test
 * rewrites real server answers to remove a room's picture.
 */
package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.answering;
import static life.com.czc_jjq.AppTestSupport.api;
import static life.com.czc_jjq.AppTestSupport.awaitServer;
import static life.com.czc_jjq.AppTestSupport.confirm;
import static life.com.czc_jjq.AppTestSupport.logIn;
import static life.com.czc_jjq.AppTestSupport.started;
import static life.com.czc_jjq.AppTestSupport.text;
import static life.com.czc_jjq.AppTestSupport.uncaught;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import life.com.czc_jjq.R;
import life.com.czc_jjq.bean.JiuDianTuPianZhanShiBean;
import life.com.czc_jjq.util.BottomDialog;
import life.wheelview.WheelView;

/**
 * The hotel detail job: the stand-in's hotel and rooms, a full-day slot that lists only the rooms free then, the
 * rooms' booking buttons (login screen when logged out, hourly booking when logged in), the album and the info page.
 * The room card is in YuDingXiangQingActivityTest, the night button's booking in YuDingActivity1Test.
 */
@RunWith(RobolectricTestRunner.class)
public class JiuDianXiangQingActivityTest {

    @Test
    public void detailShowsTheHotelAndASlotListsOnlyTheRoomsFreeThenForBooking() throws Exception {
        // Logged in, the room buttons open the slot sheet instead of the login screen.
        logIn("13800138000");
        JiuDianXiangQingActivity detail = detail("1");
        assertEquals("悦来快捷酒店(科技园店)", text(detail, R.id.jiudian_name));
        assertEquals("距您0m", text(detail, R.id.jiudian_juli));
        assertEquals("丰台区科学城海鹰路6号", text(detail, R.id.jiudian_dizhi));
        ListView rooms = (ListView) detail.findViewById(R.id.publish_lv);
        // Hotel 1 lists two room types; row 0 is read straight from the adapter without layout.
        assertEquals(2, rooms.getAdapter().getCount());
        View room = rooms.getAdapter().getView(0, null, rooms);
        assertEquals("商务大床房", text(room, R.id.fangjianname));
        assertEquals("35", text(room, R.id.quantian_fangjia));
        assertEquals("138", text(room, R.id.banjia_fangjia));

        // full day: tomorrow 0:00 for 12 hours, when room 102 is taken (10-14 every day)
        room.findViewById(R.id.quantian_yuding).performClick();
        // The toast asks for the three values whose wheels the sheet shows: date, check-in time
        // and length.
        assertEquals("请选择入住日期-入住时间-时长", ShadowToast.getTextOfLatestToast());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        WheelView day = (WheelView) sheet.findViewById(R.id.wv1);
        // The wheels are dragged by rows; the asserts then fix the result at tomorrow and 0:00,
        // and the header check below shows a length of 12 hours.
        drag(day, 5);
        drag((WheelView) sheet.findViewById(R.id.wv2), -30);
        drag((WheelView) sheet.findViewById(R.id.wv3), 20);
        String chosen = day.getSelectedItem();
        assertTrue(chosen, chosen.startsWith("明天"));
        assertEquals("0:00入住", ((WheelView) sheet.findViewById(R.id.wv2)).getSelectedItem());
        // OK sends the slot query; the result replaces the full list with publish_lv2.
        sheet.findViewById(R.id.tv_ok).performClick();
        ListView free = (ListView) detail.findViewById(R.id.publish_lv2);
        waitFor("the free rooms", () -> free.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rooms.getVisibility());
        // The day label is two characters followed by a yyyy-MM-dd date, so substring(2) starts at
        // the date and substring(7) also drops the year and its dash, leaving the month and day
        // onward as the header prints them.
        assertEquals("入住：" + chosen.substring(7) + " 00:00  12小时", text(detail, R.id.ruzhu_shijian));
        // Of the two room types, only one is free in that slot.
        assertEquals(1, free.getAdapter().getCount());
        room = free.getAdapter().getView(0, null, free);
        assertEquals("商务大床房", text(room, R.id.fangjianname));
        room.findViewById(R.id.quantian_yuding).performClick();
        // Begin must be the chosen day's local midnight in seconds since the epoch; 43200 is 12
        // hours in seconds.
        long midnight = new SimpleDateFormat("yyyy-MM-dd").parse(chosen.substring(2)).getTime() / 1000;
        booking(detail, YuDingActivity1.class, "101", midnight, 43200);
    }

    @Test
    public void loggedOutTheRoomButtonsOpenTheLoginScreen() throws Exception {
        // With no logIn, both room buttons lead to the login screen.
        JiuDianXiangQingActivity detail = detail("1");
        ListView rooms = (ListView) detail.findViewById(R.id.publish_lv);
        View room = rooms.getAdapter().getView(0, null, rooms);
        room.findViewById(R.id.quantian_yuding).performClick();
        started(detail, LoginXinActivity.class);
        room.findViewById(R.id.banjia_yuding).performClick();
        started(detail, LoginXinActivity.class);
        // Neither tap opened the slot sheet; instanceof is false whether the latest dialog is
        // another kind or there is none.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomDialog);
    }

    /** Hotel 5's rooms are taken all day: their buttons book nothing, and a slot shows the note that none is free. */
    @Test
    public void takenRoomsCannotBeBookedAndASlotWithoutFreeRoomsShowsTheNote() throws Exception {
        logIn("13800138000");
        JiuDianXiangQingActivity detail = detail("5");
        ListView rooms = (ListView) detail.findViewById(R.id.publish_lv);
        // Both room types are still listed, and the no-rooms panel stays hidden until a slot is
        // queried.
        assertEquals(2, rooms.getAdapter().getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.ll1).getVisibility());
        View room = rooms.getAdapter().getView(0, null, rooms);
        room.findViewById(R.id.quantian_yuding).performClick();
        room.findViewById(R.id.banjia_yuding).performClick();
        // Neither button started a screen or opened the sheet.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomDialog);

        // The sheet is opened directly because the room buttons do nothing here; OK with untouched
        // wheels queries the default slot.
        detail.showQuanTianShiDuan();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        ListView free = (ListView) detail.findViewById(R.id.publish_lv2);
        waitFor("the free rooms", () -> free.getVisibility() == View.VISIBLE);
        // An empty slot result shows the ll1 note in place of rows.
        assertEquals(0, free.getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll1).getVisibility());
    }

    /** A room without a picture, drawn in a row that showed another room, shows the placeholder: both room lists. */
    @Test
    public void aRoomWithoutAPictureInAReusedRowShowsThePlaceholder() throws Exception {
        awaitServer();
        // Real server answers are fetched, edited and replayed: in both the hotel answer and a
        // slot answer, the second room gets an empty picture path.
        JSONObject hotel = new JSONObject(api("Hotel/HotelInfo", "HotelId", "1", "lat", "39.8146", "lng", "116.3012"));
        hotel.getJSONObject("data").getJSONArray("rooms").getJSONObject(1).put("path", "");
        // Seconds are truncated to the hour and three days are added, so 10:37 now gives 10:00
        // three days on.
        long later = System.currentTimeMillis() / 1000 / 3600 * 3600 + 3 * 86400;
        JSONObject slot = new JSONObject(api("Hotel/ChangeTimeForHotel", "HotelId", "3", "time", "" + later, "long", "3600"));
        slot.getJSONObject("data").getJSONArray("rooms").getJSONObject(1).put("path", "");
        JiuDianXiangQingActivity detail;
        // Inside the try, the edited hotel answer is served in place of the server's, so the
        // screen loads a room without a picture.
        try (AutoCloseable answer = answering("api.example", hotel.toString())) {
            detail = detail("1");
        }
        ListView free = (ListView) detail.findViewById(R.id.publish_lv2);
        try (AutoCloseable answer = answering("api.example", slot.toString())) {
            detail.showQuanTianShiDuan();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            waitFor("the free rooms", () -> free.getVisibility() == View.VISIBLE);
        }
        for (ListView rooms : new ListView[]{(ListView) detail.findViewById(R.id.publish_lv), free}) {
            // Row 0 is drawn first and its view is then reused for row 1, the room without a
            // picture, so the image must be reset to the placeholder rather than keep row 0's
            // picture.
            View row = rooms.getAdapter().getView(0, null, rooms);
            rooms.getAdapter().getView(1, row, rooms);
            ImageView picture = (ImageView) row.findViewById(R.id.imagviewo);
            // getCreatedFromResId names the resource the drawable was made from.
            assertEquals(R.drawable.tupian_zhanwei, shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
    }

    /** Tab 其他 (TuPianFragment4) lost its answer when the server replied before its handler was made. */
    @Test
    public void albumTabsShowTheirOwnPicturesAndAPictureOpensFullSize() throws Exception {
        JiuDianXiangQingActivity detail = detail("1");
        detail.findViewById(R.id.jiudian_xiangce).performClick();
        Intent intent = started(detail, TuPianXiangQingActivity.class);
        // The album gets the hotel id from the detail screen.
        assertEquals("1", intent.getStringExtra("hotel_id"));
        TuPianXiangQingActivity album = Robolectric.buildActivity(TuPianXiangQingActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) album.findViewById(R.id.viewpager);
        int[] tabs = {R.id.quanbu, R.id.kefang, R.id.gonggongsheshi, R.id.qita};
        // Expected bare names per tab: the first tab lists all five pictures, and the other three
        // split them.
        String[] pictures = {"kefang1 kefang2 dating cover jiejing", "kefang1 kefang2", "dating", "cover jiejing"};
        for (int t = 0; t < tabs.length; t++) {
            album.findViewById(tabs[t]).performClick();
            assertEquals(t, pager.getCurrentItem());
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(t);
            // Each tab's fragment loads its own pictures, so the wait is repeated for every tab.
            waitFor("tab " + t, () -> page.getView() != null
                    && ((GridView) page.getView().findViewById(R.id.publish_lv)).getAdapter() != null);
            GridView grid = (GridView) page.getView().findViewById(R.id.publish_lv);
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                String path = ((JiuDianTuPianZhanShiBean.DataBean) grid.getAdapter().getItem(i)).getPath();
                // The path is cut to the bare name by dropping a 16-character prefix and a
                // 4-character extension: "Uploads/hotel/1/kefang2.png" leaves "kefang2".
                shown.append(i > 0 ? " " : "").append(path.substring(16, path.length() - 4));
            }
            assertEquals(pictures[t], shown.toString());
            // With pictures present, the tab's empty panel stays hidden.
            assertEquals(View.GONE, page.getView().findViewById(R.id.ll1).getVisibility());
        }
        // In tab 1's grid the second picture is kefang2, whose stored path is passed to the
        // big-picture screen.
        GridView rooms = (GridView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.publish_lv);
        rooms.getAdapter().getView(1, null, rooms).findViewById(R.id.tupian_image).performClick();
        intent = started(album, ChakanDatuActivity.class);
        assertEquals("Uploads/hotel/1/kefang2.png", intent.getStringExtra("imagview"));
        ChakanDatuActivity big = Robolectric.buildActivity(ChakanDatuActivity.class, intent).setup().get();
        assertEquals("图片详情", text(big, R.id.tv_actionbar_title));
    }

    /** An error page for the pictures: no tab throws on its network thread (on a device, the app's end). */
    @Test
    public void anErrorPageForTheAlbumEndsNoTabInACrash() throws Exception {
        awaitServer();
        // The intent is built with the application as its context, and the album gets only the
        // hotel id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuPianXiangQingActivity.class).putExtra("hotel_id", "1");
        assertEquals(Collections.emptyList(), uncaught("backend.example", "<html>500 Internal Server Error</html>",
                () -> Robolectric.buildActivity(TuPianXiangQingActivity.class, intent).setup()));
    }

    @Test
    public void infoPageShowsTheHotelAndOffersItsPhone() throws Exception {
        JiuDianXiangQingActivity detail = detail("1");
        detail.findViewById(R.id.jiudian_xiangqing).performClick();
        Intent intent = started(detail, XiangQingActivity1.class);
        // The facility icon paths travel as tu extras; this hotel has a third one but no fourth.
        assertEquals("Uploads/service/aircon.png", intent.getStringExtra("tu3"));
        assertNull(intent.getStringExtra("tu4"));
        XiangQingActivity1 info = Robolectric.buildActivity(XiangQingActivity1.class, intent).setup().get();
        waitFor("the hotel", () -> text(info, R.id.xiang_name).equals("悦来快捷酒店(科技园店)"));
        assertEquals("010-63781001", text(info, R.id.xiang_haoma));
        assertEquals("2015年", text(info, R.id.xiang_kaiye));
        assertEquals("8", text(info, R.id.xiang_louceng));
        assertEquals("86", text(info, R.id.xiang_fangjian));
        // the hotel has three facility icons: only those pictures come, the other nine slots stay blank
        List<Integer> shown = new ArrayList<>();
        // The wait also lasts at least three seconds, so an icon that arrives late in a fourth
        // slot would still be seen before the list is compared.
        long settled = System.currentTimeMillis() + 3000;
        waitFor("the icons", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // Picasso hands results on after a delay
            shown.clear();
            for (int i = 1; i <= 12; i++) {
                // The twelve slots are looked up by name, fuwutu1 to fuwutu12, so no list of R ids
                // is needed.
                int id = info.getResources().getIdentifier("fuwutu" + i, "id", info.getPackageName());
                if (((ImageView) info.findViewById(id)).getDrawable() != null) shown.add(i);
            }
            return shown.size() >= 3 && System.currentTimeMillis() > settled;
        });
        // Exactly slots 1 to 3 hold a picture, and in that order.
        assertEquals(Arrays.asList(1, 2, 3), shown);
        info.findViewById(R.id.tiaoqudianhua).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否联系该酒店:010-63781001", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The dial starts only after the prompt is confirmed, with the number from the loaded
        // details.
        confirm();
        intent = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:010-63781001", intent.getDataString());
    }

    /** Opens the detail of a hotel as the list does and waits for its rooms. */
    public static JiuDianXiangQingActivity detail(String hotelId) throws Exception {
        // awaitServer is called here so callers need not; the wait on the room adapter means the
        // hotel answer has been applied before the screen is returned.
        awaitServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiuDianXiangQingActivity.class)
                .putExtra("hotel_id", hotelId).putExtra("lat", "39.814600").putExtra("lng", "116.301200")
                .putExtra("page", "2");
        JiuDianXiangQingActivity detail = Robolectric.buildActivity(JiuDianXiangQingActivity.class, intent).setup().get();
        ListView rooms = (ListView) detail.findViewById(R.id.publish_lv);
        waitFor("the rooms", () -> rooms.getAdapter() != null);
        return detail;
    }

    /** The booking screen started last, checked: its class and the hotel, room type, start and length it was sent. */
    static Intent booking(Activity from, Class<? extends Activity> screen, String type, long begin, long seconds)
            throws Exception {
        Intent intent = started(from, screen);
        // The hotel id must pass unchanged from the screen that started the booking.
        assertEquals(from.getIntent().getStringExtra("hotel_id"), intent.getStringExtra("hotel_id"));
        assertEquals(type, intent.getStringExtra("type"));
        // Begin and Long arrive as decimal strings of seconds: the slot's start since the epoch
        // and its length.
        assertEquals(String.valueOf(begin), intent.getStringExtra("Begin"));
        assertEquals(String.valueOf(seconds), intent.getStringExtra("Long"));
        return intent;
    }

    /** Drags a wheel by that many rows (positive: to later items) as a finger does, and lets it settle and report. */
    static void drag(WheelView wheel, int rows) throws Exception {
        // One row is taken as 2.4 times 16sp. At a scale of 1 that is 38.4 px, so a drag of 5 rows
        // moves the finger 192 px.
        float dy = rows * 2.4f * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                wheel.getResources().getDisplayMetrics());
        // The finger goes down at y 2000 and moves up by dy over one second, so positive rows
        // scroll toward later items.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 2000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, 2000 - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, 2000 - dy, 0));
        // Real time passes first, then 200 ms of main-looper time, so both the wheel's timed
        // settling and its posted callbacks run before the caller reads it.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The info page's phone, tapped when its details failed to come, offers nothing (it stopped the screen). */
    @Test
    public void infoPagesPhoneWithoutDetailsOffersNothing() throws Exception {
        awaitServer();
        // With null, every backend call is dropped, so the info page never receives its details.
        try (AutoCloseable answerer = answering("backend.example", null)) {
            Intent intent = new Intent().putExtra("hotel_id", "1").putExtra("lat", "39.8").putExtra("lng", "116.3");
            XiangQingActivity1 info = Robolectric.buildActivity(XiangQingActivity1.class, intent).setup().get();
            info.findViewById(R.id.tiaoqudianhua).performClick();
            // Not even a prompt appears: without loaded details the tap offers nothing.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    /** An error page for the hotel's rooms throws nothing on the network thread (on a device, the app's end). */
    @Test
    public void anErrorPageForTheRoomsThrowsNothing() throws Exception {
        awaitServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiuDianXiangQingActivity.class)
                .putExtra("hotel_id", "1").putExtra("lat", "39.814600").putExtra("lng", "116.301200").putExtra("page", "2");
        // As with the order list, an empty list from uncaught means the HTML answer for the rooms
        // raised nothing off the main thread.
        assertEquals(Collections.emptyList(), uncaught("api.example", "<html>",
                () -> Robolectric.buildActivity(JiuDianXiangQingActivity.class, intent).setup()));
    }
}
