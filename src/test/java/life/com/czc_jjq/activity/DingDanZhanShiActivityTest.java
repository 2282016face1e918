/*
 * Exercises the order-detail screen opened with page "0". It uses orders the server already holds
 * and orders that a test books and cancels itself. The helper open builds the screen from the
 * three extras the list sends and waits until the status label matches, so every test starts from
 * a loaded order. The tests cover a checked-in order's fields, calls, share and map; a share
 * lookup that finds nothing; rebooking and deleting a cancelled order; and dropped or non-JSON
 * answers, which must still close the loading dialog and leave the order on the server.
 */
package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.answering;
import static life.com.czc_jjq.AppTestSupport.api;
import static life.com.czc_jjq.AppTestSupport.book;
import static life.com.czc_jjq.AppTestSupport.confirm;
import static life.com.czc_jjq.AppTestSupport.loading;
import static life.com.czc_jjq.AppTestSupport.logIn;
import static life.com.czc_jjq.AppTestSupport.order;
import static life.com.czc_jjq.AppTestSupport.started;
import static life.com.czc_jjq.AppTestSupport.text;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import life.com.czc_jjq.R;

/** The order detail as the list opens it for an order that is not unpaid (page "0"). */
@RunWith(RobolectricTestRunner.class)
public class DingDanZhanShiActivityTest {

    /**
     * Waiting on the status label makes the expected state part of the check: a wrong order or
     * status times out here, not at a later assertion.
     */
    private static DingDanZhanShiActivity open(String oid, String orderId, String state) throws Exception {
        Intent intent = new Intent().putExtra("page", "0").putExtra("oid", oid).putExtra("dingdan_id", orderId);
        DingDanZhanShiActivity detail = Robolectric.buildActivity(DingDanZhanShiActivity.class, intent).setup().get();
        waitFor("the order", () -> text(detail, R.id.dingdan_zhuangtai).equals(state));
        return detail;
    }

    @Test
    public void showsTheOrderCallsAndSharesAndMapsEvenAShortAddress() throws Exception {
        logIn("13800138000");
        // The order is read from the server, so the expected order number and price come from the
        // same data the screen shows.
        JSONObject order = order("4").getJSONObject("data");
        DingDanZhanShiActivity detail = open("4", order.getString("order_id"), "已入住");
        assertEquals("订单详情" + order.getString("order_id"), text(detail, R.id.dingdanbianhao));
        assertEquals("京华国际大酒店", text(detail, R.id.crad_text_title));
        // Only the ending booked length is checked on the time line.
        assertTrue(text(detail, R.id.crad_text_time).endsWith("2小时"));
        assertEquals("¥ 50", text(detail, R.id.yajin));
        assertEquals("¥ " + order.getString("price"), text(detail, R.id.zongjiaqian));
        assertEquals("押金退款中", text(detail, R.id.one_dibulan_wenzi));

        // the hotel's number as the prompt shows it; customer service's own
        String[][] calls = {{"是否联系该酒店:010-63781006", "tel:010-63781006"}, {"是否联系小憩客服:", "tel:88888888"}};
        int[] buttons = {R.id.lianxijiudian, R.id.lianxikefu};
        // Each button shows a prompt, and only confirming it starts ACTION_DIAL with the number,
        // so no call is made before the prompt is answered.
        for (int i = 0; i < 2; i++) {
            detail.findViewById(buttons[i]).performClick();
            TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(calls[i][0], message.getText().toString());
            confirm();
            Intent call = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, call.getAction());
            assertEquals(calls[i][1], call.getDataString());
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dingdanhongbao).getVisibility());
        // For this order the dingdanhongbao view is visible and opens a dialog when tapped.
        detail.findViewById(R.id.dingdanhongbao).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Only the address extra is asserted on the intent, yet the map screen built from it must
        // also show the hotel name.
        detail.findViewById(R.id.daohang).performClick();
        Intent map = started(detail, GaoDeDiTuActivity.class);
        assertEquals("东城区前门东大街9号", map.getStringExtra("name_diqu"));
        GaoDeDiTuActivity place = Robolectric.buildActivity(GaoDeDiTuActivity.class, map).setup().get();
        assertEquals("京华国际大酒店", text(place, R.id.ditu_biaoti));
        assertEquals("东城区前门东大街9号", text(place, R.id.ditu_dizhi));
    }

    @Test
    public void aShareAddressNotFoundIsNoDeletion() throws Exception {
        logIn("13800138000");
        // "none" as the order number gives the share lookup nothing to find.
        DingDanZhanShiActivity detail = open("1", "none", "待入住");
        assertEquals("入住码 ：836512", text(detail, R.id.one_dibulan_wenzi));
        // No state changes to wait on, so the test lets a fixed second pass for the background
        // lookup and then checks it neither started a screen nor showed the delete toast.
        long settled = System.currentTimeMillis() + 1000;
        waitFor("the share lookup", () -> System.currentTimeMillis() > settled);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertNotEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledOrderBooksAgainAndIsDeletedBackToTheList() throws Exception {
        logIn("15912001205");
        // The order is booked and cancelled here through direct server calls, so the test owns a
        // cancelled order it may delete.
        JSONObject order = book("1", "101", 24, 2);
        api("Hotel/CancleOrder", "oid", order.getString("oid"));
        DingDanZhanShiActivity detail = open(order.getString("oid"), order.getString("order_id"), "已取消");
        // The second bottom button rebooks, passing on hotel "1", the hotel the order was booked
        // in.
        detail.findViewById(R.id.dibuzhuangtai_2).performClick();
        assertEquals("1", shadowOf(detail).getNextStartedActivity().getStringExtra("hotel_id"));

        detail.findViewById(R.id.dibuzhuangtai_1).performClick();
        confirm();
        // After the delete, the detail returns to the order list with page "shouye".
        Intent back = started(detail, DingDanLieBiaoActivity.class);
        assertEquals("shouye", back.getStringExtra("page"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The server's lookup for the deleted order now answers code 0; the failure test below
        // expects 1 for an order whose delete failed.
        assertEquals(0, order(order.getString("oid")).getInt("code"));
    }

    /** A dropped call or a foul answer closes the loading dialog: the order's, and the deletion's with its failure. */
    @Test
    public void aFailedOrFoulAnswerClosesTheLoadingDialog() throws Exception {
        logIn("15912001206");
        // A fresh booking, cancelled at once, gives this test its own cancelled order to try
        // deleting.
        JSONObject order = book("1", "101", 25, 2);
        api("Hotel/CancleOrder", "oid", order.getString("oid"));
        Intent intent = new Intent().putExtra("page", "0").putExtra("oid", order.getString("oid"))
                .putExtra("dingdan_id", order.getString("order_id"));
        // For each body a new detail screen is built; its loading dialog must close even though
        // the order never arrives.
        for (String body : new String[]{null, ""}) {
            try (AutoCloseable answerer = answering("booking.example", body)) {
                DingDanZhanShiActivity detail = Robolectric.buildActivity(DingDanZhanShiActivity.class, intent).setup().get();
                waitFor("the order's dialog closed", () -> !loading(detail).isShowing());
            }
        }
        // Opened with normal answers, so the failed deletes below start from a loaded cancelled
        // order.
        DingDanZhanShiActivity detail = open(order.getString("oid"), order.getString("order_id"), "已取消");
        // In this loop the second case is an HTML page instead of an empty body.
        for (String body : new String[]{null, "<html>"}) {
            try (AutoCloseable answerer = answering("booking.example", body)) {
                // Reset so each case must produce its own failure toast.
                ShadowToast.reset();
                detail.findViewById(R.id.dibuzhuangtai_1).performClick();
                confirm();
                // The delete's own loading dialog must also close after the failure toast.
                waitFor("the failure", () -> "删除失败".equals(ShadowToast.getTextOfLatestToast()) && !loading(detail).isShowing());
            }
        }
        // Neither failed delete removed the order from the server.
        assertEquals(1, order(order.getString("oid")).getInt("code"));
    }
}
