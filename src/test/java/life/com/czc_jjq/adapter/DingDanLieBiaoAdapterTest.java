/*
 * Robolectric tests of the order-list adapter run through the order-list screen. They cover each
 * status's texts and buttons, and row reuse. They also check what cancel, delete, book-again, pay
 * and deposit refund do on the server, checked through order and api. Tests that book orders
 * either cancel them or move them to a final state so the accounts keep their known orders.
 * Failures are forced by having the hotel host answer with an unreadable or refusing body; after
 * each one the loading dialogs must be closed and the order's status unchanged.
 */
package life.com.czc_jjq.adapter;

import static life.com.czc_jjq.AppTestSupport.api;
import static life.com.czc_jjq.AppTestSupport.book;
import static life.com.czc_jjq.AppTestSupport.confirm;
import static life.com.czc_jjq.AppTestSupport.logIn;
import static life.com.czc_jjq.AppTestSupport.order;
import static life.com.czc_jjq.AppTestSupport.started;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import life.com.czc_jjq.AppTestSupport;
import life.com.czc_jjq.R;
import life.com.czc_jjq.activity.DingDanLieBiaoActivity;
import life.com.czc_jjq.activity.DingDanZhanShiActivity;
import life.com.czc_jjq.activity.JiuDianXiangQingActivity;
import life.com.czc_jjq.activity.ZhiFuWanChengYeMianActivity;
import life.com.czc_jjq.activity.ZhiFuYeMianActivity;
import life.com.czc_jjq.bean.DingdanZhanshiBean;

/** The order rows: each state's texts and buttons, and what the buttons do at the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DingDanLieBiaoAdapterTest {
    /**
     * The order-list screen from the last call to open(), which rows() and row() read from.
     */
    private DingDanLieBiaoActivity list;

    /**
     * The "shouye" page extra opens the screen as reached from the home page; the wait covers the
     * asynchronous load, after which the adapter is set.
     */
    private void open() throws Exception {
        list = Robolectric.buildActivity(DingDanLieBiaoActivity.class, new Intent().putExtra("page", "shouye"))
                .setup().get();
        waitFor("the orders", () -> rows().getAdapter() != null);
    }

    private ListView rows() {
        return (ListView) list.findViewById(R.id.dingdan_listview);
    }

    /** The row the adapter draws for the order, or null when the list does not hold it. */
    private View row(String oid) {
        // Orders are found by oid rather than by position, because bookings made in a test shift
        // the positions. Each row is drawn fresh with a null convertView.
        DingDanLieBiaoAdapter adapter = (DingDanLieBiaoAdapter) rows().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((DingdanZhanshiBean.DataBean) adapter.getItem(i)).getOid().equals(oid)) {
                return adapter.getView(i, null, rows());
            }
        }
        return null;
    }

    /**
     * A hidden view reads as "-", so a hidden button and a button with empty text stay
     * distinguishable.
     */
    private static String text(View row, int id) {
        TextView v = (TextView) row.findViewById(id);
        return v.getVisibility() == View.GONE ? "-" : v.getText().toString();
    }

    /** The state, the buttons, and whether the check-in code and the buttons' line show. */
    private static String shown(View row) {
        // Besides the three texts, the check-in code block and the buttons line add their
        // visibility values as integers, so row reuse is compared on all five.
        return text(row, R.id.dingdandezhuangtai) + " " + text(row, R.id.youxiafang_1) + " "
                + text(row, R.id.youxiafang_2) + " " + row.findViewById(R.id.ruzhumaxianshi).getVisibility() + " "
                + row.findViewById(R.id.liangge_xianshi).getVisibility();
    }

    private static String status(String oid) throws Exception {
        // order fetches one order from the server; its status is the number used as the key of the
        // map below.
        return order(oid).getJSONObject("data").getString("status");
    }

    @Test
    public void eachStateShowsItsTextAndButtons() throws Exception {
        logIn("13800138000");
        open();
        // Maps each status to the texts of its state label and its two buttons, with "-" for a
        // hidden button.
        Map<String, String> shown = new HashMap<String, String>();
        shown.put("2", "待支付 取消订单 去付款");
        // Statuses 4 and 11 are both shown as cancelled with the same buttons.
        shown.put("4", "已取消 删除订单 再次预定");
        shown.put("11", "已取消 删除订单 再次预定");
        shown.put("5", "待入住 - -");
        shown.put("6", "已入住 - 再次预定");
        shown.put("8", "已入住 - 退押金");
        shown.put("9", "已入住 - 押金退款中");
        shown.put("10", "已入住 删除订单 押金已退");
        DingDanLieBiaoAdapter adapter = (DingDanLieBiaoAdapter) rows().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            String state = ((DingdanZhanshiBean.DataBean) adapter.getItem(i)).getStatus();
            View row = adapter.getView(i, null, rows());
            // The status is the assertion message, so a failure names the state that was drawn
            // wrongly.
            assertEquals(state, shown.get(state), text(row, R.id.dingdandezhuangtai) + " "
                    + text(row, R.id.youxiafang_1) + " " + text(row, R.id.youxiafang_2));
        }
        // rows are reused: a row drawn over another state's row shows what a new one shows
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every row is drawn into a view first drawn for every other row, including itself,
            // and must come out the same as a fresh drawing; a leftover visibility or text from
            // the earlier state would differ.
            String fresh = shown(adapter.getView(i, null, rows()));
            for (int j = 0; j < adapter.getCount(); j++) {
                assertEquals(fresh, shown(adapter.getView(i, adapter.getView(j, null, rows()), rows())));
            }
        }
        // Order 1 awaits check-in: it shows its check-in code, and its buttons line is hidden.
        View checkIn = row("1");
        assertEquals("836512", text(checkIn, R.id.ruzhuma));
        assertEquals(View.GONE, checkIn.findViewById(R.id.liangge_xianshi).getVisibility());
        assertTrue(text(checkIn, R.id.riqidexianshi).startsWith("预定日期 :  "));
        // The account's six fixed orders, oids 1 to 6, must all be in the list.
        for (String oid : "1 2 3 4 5 6".split(" ")) assertNotNull(oid, row(oid));
    }

    /** A row drawn again (a scroll or refresh) counts down once: its earlier countdown stops, and no other state shows one. */
    @Test
    public void aRowDrawnAgainStopsItsEarlierCountdown() throws Exception {
        logIn("13800138000");
        // A new unpaid order is booked so that a row with a running countdown exists; it is
        // cancelled in the finally block.
        String oid = book("6", "601", 28, 2).getString("oid");
        try {
            open();
            DingDanLieBiaoAdapter adapter = (DingDanLieBiaoAdapter) rows().getAdapter();
            int unpaid = 0, refunding = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                String each = ((DingdanZhanshiBean.DataBean) adapter.getItem(i)).getOid();
                if (each.equals(oid)) unpaid = i;
                // Order 4 is in a state without a countdown and is used to redraw over the unpaid
                // row.
                if (each.equals("4")) refunding = i;
            }
            View row = adapter.getView(unpaid, null, rows());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            // Redrawing the same view restarts the countdown; the earlier one must stop and not
            // keep writing into this view.
            adapter.getView(unpaid, row, rows());
            // the first drawing's countdown would end now, hiding the one still running
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(30));
            // By now 15 minutes 30 seconds have passed since the first drawing.
            assertEquals(View.VISIBLE, row.findViewById(R.id.dingdandeshengyushijian).getVisibility());
            // Drawing order 4 into the same view must hide the countdown that the unpaid order
            // showed.
            adapter.getView(refunding, row, rows());
            assertEquals(View.GONE, row.findViewById(R.id.dingdandeshengyushijian).getVisibility());
        } finally {
            api("Hotel/CancleOrder", "oid", oid);
        }
    }

    @Test
    public void cancelChangesTheOrderReloadsAndClosesItsLoadingDialog() throws Exception {
        logIn("15912001202");
        String oid = book("2", "202", 21, 3).getString("oid");
        open();
        try (AutoCloseable unreadable = AppTestSupport.answering("hotel.example", "<html>")) {
            // youxiafang_1 is the cancel button on an unpaid row; confirm accepts the confirmation
            // dialog.
            row(oid).findViewById(R.id.youxiafang_1).performClick();
            confirm();
            waitFor("the failure", () -> "取消失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse("a loading dialog left up", d.isShowing());
        // The failed cancel left the order unpaid, status 2.
        assertEquals("2", status(oid));
        row(oid).findViewById(R.id.youxiafang_1).performClick();
        confirm();
        // A successful cancel reloads the list, and the row then shows the cancelled label and
        // status 4.
        waitFor("the reloaded row", () -> text(row(oid), R.id.dingdandezhuangtai).equals("已取消"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", status(oid));
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse("a loading dialog left up", d.isShowing());
    }

    @Test
    public void cancelledOrderBooksAgainAndIsDeleted() throws Exception {
        logIn("15912001203");
        JSONObject order = book("3", "302", 22, 2);
        String oid = order.getString("oid");
        // The order is cancelled directly on the server so that its row shows the cancelled
        // buttons: delete, and book again.
        api("Hotel/CancleOrder", "oid", oid);
        open();
        // Book again opens the detail of the order's hotel, which is hotel 3.
        row(oid).findViewById(R.id.youxiafang_2).performClick();
        Intent again = started(list, JiuDianXiangQingActivity.class);
        assertEquals("3", again.getStringExtra("hotel_id"));

        try (AutoCloseable unreadable = AppTestSupport.answering("hotel.example", "<html>")) {
            row(oid).findViewById(R.id.youxiafang_1).performClick();
            confirm();
            waitFor("the failure", () -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Code 1 means the order can still be fetched, so the failed delete left it in place.
        assertEquals(1, order(oid).getInt("code"));
        // The list is reopened so the row is drawn from a fresh load.
        open();
        row(oid).findViewById(R.id.youxiafang_1).performClick();
        confirm();
        // The row is already gone from the list right after confirming, before the delete's
        // success toast arrives.
        assertNull(row(oid));
        waitFor("the delete", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Code 0 shows that the server no longer returns the order.
        assertEquals(0, order(oid).getInt("code"));
    }

    /**
     * Runs the action while calls to api.example (the pay calls' host) are answered paid (code 1), until the screen
     * has started the payment-done screen; that screen's intent. The billing stand-in answers unpaid.
     */
    private static Intent paidAnswer(ZhiFuYeMianActivity payment, Runnable action) throws Exception {
        try (AutoCloseable paid = AppTestSupport.answering("api.example", "{\"code\":1,\"msg\":\"支付成功\"}")) {
            action.run();
            // started runs inside the try so that the paid answer is still given while the payment
            // screen waits for it.
            return started(payment, ZhiFuWanChengYeMianActivity.class);
        }
    }

    @Test
    public void payFromTheRowOrTheDetailOpensPaymentForTheOrderAndAPaidAnswerOpensPaymentDone() throws Exception {
        logIn("15912001204");
        JSONObject order = book("6", "601", 23, 2);
        open();
        // The newly booked order is the first row. Its minutes-left text reads 10 to 15 once its
        // countdown is running, which shows the row is drawn and current.
        waitFor("the time left", () -> text(rows().getChildAt(0), R.id.shijian_fen).matches("1[0-5]"));
        // youxiafang_2 on an unpaid row is the pay button; it starts the payment screen with the
        // order number, the price and the room name.
        rows().getChildAt(0).findViewById(R.id.youxiafang_2).performClick();
        Intent pay = started(list, ZhiFuYeMianActivity.class);
        assertEquals(order.getString("order_id"), pay.getStringExtra("dingdan_id"));
        assertEquals(order.getString("price"), pay.getStringExtra("jiage"));
        assertEquals("高级大床房", pay.getStringExtra("chuang"));
        ZhiFuYeMianActivity payment = Robolectric.buildActivity(ZhiFuYeMianActivity.class, pay).setup().get();
        assertEquals("订单号：" + order.getString("order_id"),
                ((TextView) payment.findViewById(R.id.zhifu_dingdanhao)).getText().toString());

        // the order's detail pays the same order; a paid answer opens payment done for it
        rows().getChildAt(0).findViewById(R.id.dingdandetupian).performClick();
        DingDanZhanShiActivity detail = AppTestSupport.open(list, DingDanZhanShiActivity.class);
        // The detail's bottom button reads 立即支付 once the unpaid order has loaded, and pressing it
        // opens payment for that order.
        waitFor("the order", () -> AppTestSupport.text(detail, R.id.dibuzhuangtai_2).equals("立即支付"));
        detail.findViewById(R.id.dibuzhuangtai_2).performClick();
        ZhiFuYeMianActivity fromDetail = AppTestSupport.open(detail, ZhiFuYeMianActivity.class);
        Intent done = paidAnswer(fromDetail, () -> fromDetail.findViewById(R.id.zhifu_weixin).performClick());
        assertEquals(order.getString("oid"), done.getStringExtra("oid"));
        assertEquals(order.getString("order_id"), done.getStringExtra("dingdan_id"));
        // After a paid answer the payment screen finishes itself and has started payment done with
        // the order's oid and number.
        assertTrue(fromDetail.isFinishing());
    }

    @Test
    public void depositRefundRunsOnlyWhenConfirmed() throws Exception {
        logIn("13800138000");
        open();
        // Order 3 is in status 8, whose second button asks for the deposit refund through a
        // confirmation dialog.
        row("3").findViewById(R.id.youxiafang_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        // Cancelling the dialog sends nothing: no refund toast appears and the status stays 8.
        assertNotEquals("退押金", ShadowToast.getTextOfLatestToast());
        assertEquals("8", status("3"));
        // Both an unreadable body and a code-0 answer count as a refused refund, raising the
        // failure toast and closing the loading dialog.
        for (String answer : new String[]{"<html>", "{\"code\":0}"}) {
            try (AutoCloseable refused = AppTestSupport.answering("hotel.example", answer)) {
                row("3").findViewById(R.id.youxiafang_2).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
                waitFor(answer, () -> "押金退款申请失败".equals(ShadowToast.getTextOfLatestToast()));
            }
            for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(answer, d.isShowing());
        }
        assertEquals("8", status("3"));

        row("3").findViewById(R.id.youxiafang_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        // A successful request reloads the list, and order 3 then shows its refund in progress as
        // status 9.
        waitFor("the reloaded row", () -> text(row("3"), R.id.youxiafang_2).equals("押金退款中"));
        assertEquals("押金退款申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals("9", status("3"));
    }
}
