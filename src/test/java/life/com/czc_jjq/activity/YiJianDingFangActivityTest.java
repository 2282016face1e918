package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.answering;
import static life.com.czc_jjq.AppTestSupport.api;
import static life.com.czc_jjq.AppTestSupport.awaitServer;
import static life.com.czc_jjq.AppTestSupport.loading;
import static life.com.czc_jjq.AppTestSupport.logIn;
import static life.com.czc_jjq.AppTestSupport.order;
import static life.com.czc_jjq.AppTestSupport.open;
import static life.com.czc_jjq.AppTestSupport.started;
import static life.com.czc_jjq.AppTestSupport.text;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import life.com.czc_jjq.R;
import life.com.czc_jjq.util.CommomDialog;
import life.com.czc_jjq.util.TimeRange;
import life.wheelview.Common;
import life.wheelview.WheelView;

/**
 * The quick-booking job: from the launcher to the hotels free for a slot, hourly booking with a contact, a coupon and
 * stackable coupons, then payment, which the stand-in always answers unpaid. Orders made here are cancelled after.
 */
@RunWith(RobolectricTestRunner.class)
public class YiJianDingFangActivityTest {
    static final List<String> ORDERS = new ArrayList<>();

    @After
    public void cancelOrders() throws Exception {
        cancelBooked();
    }

    /** Cancels the orders the tests made (their slots and coupons are given back). */
    static void cancelBooked() throws Exception {
        for (String oid : ORDERS) api("Hotel/CancleOrder", "oid", oid);
        ORDERS.clear();
    }

    @Test
    public void quickBookingListsFreeHotelsBooksAChosenSlotAndPaymentStaysUnpaid() throws Exception {
        logIn("13800138000");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.kuaisudingfang).performClick();
        YiJianDingFangActivity quick = open(main, YiJianDingFangActivity.class);
        Calendar slot = Calendar.getInstance();
        if (slot.get(Calendar.MINUTE) > 0) slot.add(Calendar.HOUR_OF_DAY, 1);
        slot.set(Calendar.MINUTE, 0);
        Intent booking = firstRowBooking(quick, R.id.publish_lv, slot, 7200);
        assertEquals(YuDingActivity1.class.getName(), booking.getComponent().getClassName());

        // the sheet: tomorrow (the day wheel's last item), its first start ("0:00入住"), "3时"
        Dialog sheet = ShadowDialog.getLatestDialog();
        WheelView day = (WheelView) sheet.findViewById(R.id.wv1), hour = (WheelView) sheet.findViewById(R.id.wv2);
        TimeRange range = new TimeRange();
        range.setStart_time(new Date());
        range.setEnd_time(new Date(System.currentTimeMillis() + 86400000L));
        List<String> days = Common.buildDays(range);
        day.setItems(days, days.size() - 1);
        hour.setItems(Common.buildHoursByDay(day, range), 0);
        ((WheelView) sheet.findViewById(R.id.wv3)).setItems(Common.buildMinuteListStart(range), 1);
        assertEquals("0:00入住", hour.getSelectedItem());
        sheet.findViewById(R.id.tv_ok).performClick();
        Calendar chosen = Calendar.getInstance();
        chosen.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(days.get(days.size() - 1).substring(2)));
        assertEquals("3时", text(quick, R.id.ruzhu_xiaoshi));
        booking = firstRowBooking(quick, R.id.publish_lv2, chosen, 3 * 3600);

        YuDingActivity1 yuding = Robolectric.buildActivity(YuDingActivity1.class, booking).setup().get();
        waitFor("the room's price", () -> text(yuding, R.id.yuding_fangfei).startsWith("¥"));
        assertEquals("时段房预订", text(yuding, R.id.tv_actionbar_title));
        pick(yuding, R.id.yuding_changlianxi, a -> {
            ListView list = (ListView) a.findViewById(R.id.listview);
            waitFor("contacts", () -> list.getAdapter() != null);
            list.performItemClick(null, 0, 0);
        });
        assertEquals("王五", text(yuding, R.id.yuding_xingming));
        assertEquals("13612345678", text(yuding, R.id.yuding_dianhua));
        String total = coupons(yuding, 0, "8折", true);
        int fee = Integer.parseInt(text(yuding, R.id.yuding_fangfei).substring(2));
        assertEquals("¥ " + new DecimalFormat("0.##").format(fee * 0.8 - 18 + 50), total);
        submitAndPayUnpaid(yuding, total);
    }

    /** At 09:xx the next full hour was built as "0"+10, so the slot read "010:00" ("010:0" when shown). */
    @Test
    public void atNineTheDefaultSlotIsTenAndCancelShowsItWithTheTip() throws Exception {
        defaultSlotAt(34200000L, 10, "10:00"); // local time 09:30
    }

    /** At 23:xx the next full hour was built as 24:00 of today; it is 00:00 of tomorrow. */
    @Test
    public void atHalfPastElevenTheDefaultSlotIsTomorrowsMidnight() throws Exception {
        defaultSlotAt(84600000L, 24, "00:00"); // local time 23:30
    }

    /** Opens the screen at that local time of day: its default slot starts at the hour (24: tomorrow's 0), shown so. */
    private static void defaultSlotAt(long timeOfDay, int hour, String shown) throws Exception {
        awaitServer();
        TimeZone zone = TimeZone.getDefault();
        long ofDay = System.currentTimeMillis() % 86400000L, offset = timeOfDay - ofDay;
        if (offset > 43200000L) offset -= 86400000L;
        if (offset <= -43200000L) offset += 86400000L;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "then"));
        try {
            YiJianDingFangActivity quick = Robolectric.buildActivity(YiJianDingFangActivity.class).setup().get();
            Calendar start = Calendar.getInstance();
            start.set(Calendar.HOUR_OF_DAY, hour);
            firstRowBooking(quick, R.id.publish_lv, start, 7200);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
            assertEquals(shown, text(quick, R.id.ruzhu_kaishi));
            assertEquals(new SimpleDateFormat("MM-dd").format(start.getTime()), text(quick, R.id.ruzhu_riqi));
            assertEquals("2时", text(quick, R.id.ruzhu_xiaoshi));
            assertTrue(ShadowDialog.getLatestDialog() instanceof CommomDialog);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** An answer that is not JSON closes the loading dialog. */
    @Test
    public void anAnswerThatIsNoJsonClosesTheLoadingDialog() throws Exception {
        awaitServer();
        try (AutoCloseable answerer = answering("api.example", "<html>")) {
            YiJianDingFangActivity quick = Robolectric.buildActivity(YiJianDingFangActivity.class).setup().get();
            waitFor("the dialog closed", () -> !loading(quick).isShowing());
        }
    }

    /**
     * Waits for the list to show the stand-in's free hotels for the slot (start at the given hour, whole minutes),
     * then taps the first row's booking button: the booking intent, which must carry that slot.
     */
    static Intent firstRowBooking(Activity quick, int listId, Calendar start, int seconds) throws Exception {
        ListView list = (ListView) quick.findViewById(listId);
        waitFor("the hotels", () -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        String begin = String.valueOf(start.getTimeInMillis() / 1000);
        JSONArray free = new JSONObject(api("Hotel/OneForAll", "lat", "", "lng", "", "time", begin,
                "long", String.valueOf(seconds))).getJSONArray("data");
        assertEquals(free.length(), list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(free.getJSONObject(0).getJSONObject("hotel").getString("title"), text(row, R.id.jiudianname));
        row.findViewById(R.id.xiayibu_yuding).performClick();
        Intent booking = shadowOf(quick).getNextStartedActivity();
        assertEquals(begin, booking.getStringExtra("Begin"));
        assertEquals(String.valueOf(seconds), booking.getStringExtra("Long"));
        return booking;
    }

    /**
     * Picks the coupon at the given row (its text shown as expected) and, when asked, every stackable coupon's row
     * (5 + 10 + 3); the total the booking screen then shows.
     */
    static String coupons(YuDingActivity1 yuding, int row, String shown, boolean stack) throws Exception {
        pick(yuding, R.id.yuding_youhuijuan, a -> {
            ListView list = (ListView) a.findViewById(R.id.publish_lv);
            waitFor("coupons", () -> list.getAdapter() != null);
            list.performItemClick(null, row, row);
        });
        assertEquals(shown, text(yuding, R.id.yuding_youhuijuan));
        if (stack) {
            pick(yuding, R.id.yuding_diejiajuan, a -> {
                RecyclerView list = (RecyclerView) a.findViewById(R.id.die_recyclerview);
                waitFor("stackable coupons", () -> list.getChildCount() == 3);
                for (int i = 0; i < 3; i++) list.getChildAt(i).findViewById(R.id.selector_no).performClick();
                a.findViewById(R.id.die_shiyong).performClick();
            });
            assertEquals("-¥ 18", text(yuding, R.id.yuding_diejiajuan));
        }
        return text(yuding, R.id.yuding_zongjia);
    }

    /** Submits: the order is made at the price shown, payment shows it, and paying by WeChat answers unpaid. */
    static void submitAndPayUnpaid(YuDingActivity1 yuding, String total) throws Exception {
        yuding.findViewById(R.id.yuding_tijiao).performClick();
        Intent pay = started(yuding, ZhiFuYeMianActivity.class);
        ORDERS.add(pay.getStringExtra("oid"));
        JSONObject order = order(pay.getStringExtra("oid")).getJSONObject("data");
        assertEquals(total, "¥ " + order.getString("price"));
        assertEquals(yuding.getIntent().getStringExtra("Long"), order.getString("duration"));
        ZhiFuYeMianActivity zhifu = Robolectric.buildActivity(ZhiFuYeMianActivity.class, pay).setup().get();
        assertEquals(total, text(zhifu, R.id.zhifu_jiage));
        assertEquals("订单号：" + order.getString("order_id"), text(zhifu, R.id.zhifu_dingdanhao));
        zhifu.findViewById(R.id.zhifu_weixin).performClick();
        waitFor("the payment answer", () -> text(zhifu, R.id.zhifu_zhuangtai).startsWith("支付未完成"));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals("2", order(pay.getStringExtra("oid")).getJSONObject("data").getString("status"));
    }

    interface Choice {
        void on(Activity screen) throws Exception;
    }

    /** Taps the view that opens a picking screen for a result, picks there, and hands the result back. */
    static void pick(Activity from, int viewId, Choice choice) throws Exception {
        from.findViewById(viewId).performClick();
        Intent started = shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        choice.on(screen);
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
