/*
 * Robolectric tests of the booking screen: a night booking opened from the hotel detail with an
 * amount coupon applied, the refusals for a past time slot and for a logged-out submit, and a paid
 * order that leads to the payment-done screen and then the order detail. The helpers borrowed from
 * the detail and one-click booking tests build the booking intent, apply coupons and submit. After
 * each test, cancelBooked runs so that orders booked by the test are cancelled.
 */
package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.api;
import static life.com.czc_jjq.AppTestSupport.awaitServer;
import static life.com.czc_jjq.AppTestSupport.logIn;
import static life.com.czc_jjq.AppTestSupport.open;
import static life.com.czc_jjq.AppTestSupport.text;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static life.com.czc_jjq.activity.JiuDianXiangQingActivityTest.booking;
import static life.com.czc_jjq.activity.JiuDianXiangQingActivityTest.detail;
import static life.com.czc_jjq.activity.YiJianDingFangActivityTest.coupons;
import static life.com.czc_jjq.activity.YiJianDingFangActivityTest.submitAndPayUnpaid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import life.com.czc_jjq.R;

/**
 * Booking from the hotel detail (the night button: tonight from 22:00 for 12 hours), its refusals, and a paid order
 * reaching the payment-done screen.
 */
@RunWith(RobolectricTestRunner.class)
public class YuDingActivity1Test {

    @After
    public void cancelOrders() throws Exception {
        YiJianDingFangActivityTest.cancelBooked();
    }

    @Test
    public void nightBookingFromTheHotelDetailTakesAnAmountCouponOffTheNightPrice() throws Exception {
        logIn("13800138000");
        // detail opens hotel 1's detail screen with its room list already loaded.
        JiuDianXiangQingActivity detail = detail("1");
        ListView rooms = (ListView) detail.findViewById(R.id.publish_lv);
        // The night-booking button on the first room; the booking intent itself is then built by
        // the booking helper.
        rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.banjia_yuding).performClick();
        // Tonight at exactly 22:00:00.000 local time is the night slot's start.
        Calendar tonight = Calendar.getInstance();
        tonight.set(Calendar.HOUR_OF_DAY, 22);
        tonight.set(Calendar.MINUTE, 0);
        tonight.set(Calendar.SECOND, 0);
        tonight.set(Calendar.MILLISECOND, 0);
        // The night screen is YuDingActivity2, held here as a YuDingActivity1. It gets room type
        // 101, a start in seconds since the epoch and a length of 43200 seconds, which is 12
        // hours.
        YuDingActivity1 yuding = Robolectric.buildActivity(YuDingActivity2.class,
                booking(detail, YuDingActivity2.class, "101", tonight.getTimeInMillis() / 1000, 43200)).setup().get();
        // The room fee arrives asynchronously and is shown as "¥ " followed by the amount, so the
        // test waits for the ¥ sign.
        waitFor("the room's price", () -> text(yuding, R.id.yuding_fangfei).startsWith("¥"));
        assertEquals("午夜房预订", text(yuding, R.id.tv_actionbar_title));
        assertTrue(text(yuding, R.id.yuding_shijian).endsWith("12小时"));
        ((EditText) yuding.findViewById(R.id.yuding_xingming)).setText("张三");
        ((EditText) yuding.findViewById(R.id.yuding_dianhua)).setText("13800138000");
        // coupons applies the 15-off coupon (shown as -¥ 15) and returns the total text it leaves
        // on screen.
        String total = coupons(yuding, 1, "-¥ 15", false);
        // The first two characters, the ¥ sign and a space, are dropped, which leaves the
        // whole-number fee.
        int fee = Integer.parseInt(text(yuding, R.id.yuding_fangfei).substring(2));
        // For example, a fee of 200 gives a total of ¥ 235: the 15 off is taken away and 50 is
        // added.
        assertEquals("¥ " + (fee - 15 + 50), total);
        submitAndPayUnpaid(yuding, total);
    }

    @Test
    public void aPastSlotHasNoRoomAndALoggedOutSubmitIsRefused() throws Exception {
        awaitServer();
        // A point one hour in the past, in seconds since the epoch as the screen reads its Begin
        // extra.
        long hourAgo = System.currentTimeMillis() / 1000 - 3600;
        // The slot starts two hours ago and lasts 3600 seconds, so it ended an hour ago and no
        // room can be offered.
        Intent past = new Intent().putExtra("hotel_id", "2").putExtra("type", "202")
                .putExtra("Begin", String.valueOf(hourAgo - 3600)).putExtra("Long", "3600");
        YuDingActivity1 none = Robolectric.buildActivity(YuDingActivity1.class, past).setup().get();
        waitFor("the refusal", () -> "该时段暂无可订房间".equals(ShadowToast.getTextOfLatestToast()));
        // Without room information the submit is refused before the form is even checked.
        none.findViewById(R.id.yuding_tijiao).performClick();
        assertEquals("房间信息获取失败,请稍后再试", ShadowToast.getTextOfLatestToast());

        // The same hotel and room, but starting four days (4 × 86400 seconds) after that point, a
        // slot that does have a room.
        Intent later = new Intent(past).putExtra("Begin", String.valueOf(hourAgo + 4 * 86400));
        YuDingActivity1 yuding = Robolectric.buildActivity(YuDingActivity1.class, later).setup().get();
        waitFor("the room's price", () -> text(yuding, R.id.yuding_fangfei).startsWith("¥"));
        yuding.findViewById(R.id.yuding_tijiao).performClick();
        // The guest name is checked before anything is sent.
        assertEquals("请填写入住人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) yuding.findViewById(R.id.yuding_xingming)).setText("张三");
        ((EditText) yuding.findViewById(R.id.yuding_dianhua)).setText("13800138000");
        yuding.findViewById(R.id.yuding_tijiao).performClick();
        // With the form filled in, the request does go out, and the server refuses it because no
        // one is logged in.
        waitFor("the server's refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(yuding).getNextStartedActivity());
    }

    /** Payment is billing: the test stands in for a paid answer and opens the payment-done screen for a paid order. */
    @Test
    public void aPaidOrderReachesThePaymentDoneScreenAndItsDetail() throws Exception {
        logIn("13800138000");
        // The logged-in account's order list; the test needs one order in status 5, which is the
        // awaiting-check-in state that the detail shows below.
        JSONArray orders = new JSONObject(api("Hotel/OrderList")).getJSONArray("data");
        JSONObject paid = null;
        for (int i = 0; i < orders.length(); i++) {
            // If several orders match, the last one in the list is kept.
            if (orders.getJSONObject(i).getString("status").equals("5")) paid = orders.getJSONObject(i);
        }
        // The payment-done screen needs only the order's oid and its order number.
        ZhiFuWanChengYeMianActivity done = Robolectric.buildActivity(ZhiFuWanChengYeMianActivity.class, new Intent()
                .putExtra("oid", paid.getString("oid")).putExtra("dingdan_id", paid.getString("order_id"))).setup().get();
        done.findViewById(R.id.wancheng_chakan).performClick();
        DingDanZhanShiActivity detail = open(done, DingDanZhanShiActivity.class);
        // The view-order button opens the detail with page "3" and finishes the payment-done
        // screen.
        assertEquals("3", detail.getIntent().getStringExtra("page"));
        assertTrue(done.isFinishing());
        waitFor("the order", () -> text(detail, R.id.dingdan_zhuangtai).equals("待入住"));
        // The detail's header is the fixed label followed directly by the order number.
        assertEquals("订单详情" + paid.getString("order_id"), text(detail, R.id.dingdanbianhao));
    }
}
