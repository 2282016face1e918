/*
 * Follows one order through the app's own navigation: launcher, hotel list, side menu, order list,
 * order detail, and cancelling. book places the order on the server first, so for this account the
 * list must show exactly one row, with its hotel, unpaid status, booked hours and a live minutes
 * field. The final status is then read back from the server, not only from the screen. The second
 * test feeds the list an HTML page and expects no exception to escape from a background thread.
 */
package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.awaitServer;
import static life.com.czc_jjq.AppTestSupport.book;
import static life.com.czc_jjq.AppTestSupport.confirm;
import static life.com.czc_jjq.AppTestSupport.logIn;
import static life.com.czc_jjq.AppTestSupport.open;
import static life.com.czc_jjq.AppTestSupport.order;
import static life.com.czc_jjq.AppTestSupport.startApp;
import static life.com.czc_jjq.AppTestSupport.started;
import static life.com.czc_jjq.AppTestSupport.text;
import static life.com.czc_jjq.AppTestSupport.uncaught;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import life.com.czc_jjq.R;

/** The orders job: from the launcher and the side menu to the list, a booked order's detail, and cancelling it there. */
@RunWith(RobolectricTestRunner.class)
public class DingDanLieBiaoActivityTest {

    @Test
    public void menuOpensOrdersAndABookedOrderIsCancelledFromItsDetail() throws Exception {
        MainActivity app = startApp();
        logIn("15912001201");
        // The oid links the list row, the detail intent and the final server check to the same
        // order.
        String oid = book("1", "101", 20, 2).getString("oid");

        app.findViewById(R.id.jiudianliebiao).performClick();
        LieBiaoJiuDianActivity home = open(app, LieBiaoJiuDianActivity.class);
        home.findViewById(R.id.dingdandianji).performClick();
        Intent next = started(home, DingDanLieBiaoActivity.class);
        // The side menu opens the list with page "shouye", the same value the detail screen sends
        // when it returns to the list after a delete.
        assertEquals("shouye", next.getStringExtra("page"));
        DingDanLieBiaoActivity list = Robolectric.buildActivity(DingDanLieBiaoActivity.class, next).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.dingdan_listview);
        // getChildCount counts laid-out rows, so this waits until the row is on screen, not merely
        // in the adapter. Exactly one row means the booked order is this account's only order.
        waitFor("the order row", () -> rows.getAdapter() != null && rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("悦来快捷酒店(科技园店)", text(row, R.id.jiudianmingzi));
        assertEquals("待支付", text(row, R.id.dingdandezhuangtai));
        assertEquals("2小时", text(row, R.id.ruzhuxiaoshi));
        // The regex accepts any minutes value from 10 to 15, so the wait tolerates the countdown
        // moving on while the test runs.
        waitFor("the time left", () -> text(rows.getChildAt(0), R.id.shijian_fen).matches("1[0-5]"));

        rows.getChildAt(0).findViewById(R.id.dingdandetupian).performClick();
        Intent detailIntent = started(list, DingDanZhanShiActivity.class);
        assertEquals(oid, detailIntent.getStringExtra("oid"));
        DingDanZhanShiActivity detail =
                Robolectric.buildActivity(DingDanZhanShiActivity.class, detailIntent).setup().get();
        waitFor("the detail", () -> text(detail, R.id.dingdan_zhuangtai).equals("待支付"));
        detail.findViewById(R.id.dibuzhuangtai_1).performClick();
        // Cancelling asks first; the status changes only after the dialog is confirmed.
        confirm();
        waitFor("the cancel", () -> text(detail, R.id.dingdan_zhuangtai).equals("已取消"));
        // Once the order is cancelled, the same bottom button becomes the delete button.
        assertEquals("删除订单", text(detail, R.id.dibuzhuangtai_1));
        // Status "4" is what the server itself now holds for the order, checked apart from what
        // the screen shows.
        assertEquals("4", order(oid).getJSONObject("data").getString("status"));
    }

    /** An error page for the orders throws nothing on the network thread (on a device, the app's end). */
    @Test
    public void anErrorPageForTheOrdersThrowsNothing() throws Exception {
        // uncaught collects exceptions raised off the main thread while the block runs, so an
        // empty list means the HTML body was handled without throwing.
        awaitServer();
        assertEquals(Collections.emptyList(), uncaught("api.example", "<html>", () -> Robolectric.buildActivity(
                DingDanLieBiaoActivity.class, new Intent().putExtra("page", "shouye")).setup()));
    }
}
