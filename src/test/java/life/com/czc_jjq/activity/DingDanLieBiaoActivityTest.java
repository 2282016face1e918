package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.api;
import static life.com.czc_jjq.AppTestSupport.logIn;
import static life.com.czc_jjq.AppTestSupport.startApp;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import life.com.czc_jjq.R;

/** The orders job: from the launcher and the side menu to the list, a booked order's detail, and cancelling it there. */
@RunWith(RobolectricTestRunner.class)
public class DingDanLieBiaoActivityTest {

    /** Books the room (an unpaid order, status 2) for hours from 10:00, days from today; the order row's JSON. */
    public static JSONObject book(String hotel, String room, int days, int hours) throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        JSONObject answer = new JSONObject(api("Hotel/SubmitOrder", "HotelId", hotel, "type", room,
                "time", String.valueOf(c.getTimeInMillis() / 1000), "long", String.valueOf(hours * 3600),
                "name", "李四", "tel", "13500135000", "idid", "", "stack", ""));
        assertEquals(answer.toString(), 1, answer.getInt("code"));
        return answer.getJSONObject("data");
    }

    @Test
    public void menuOpensOrdersAndABookedOrderIsCancelledFromItsDetail() throws Exception {
        MainActivity app = startApp();
        logIn("15912001201");
        String oid = book("1", "101", 20, 2).getString("oid");

        app.findViewById(R.id.jiudianliebiao).performClick();
        LieBiaoJiuDianActivity home =
                Robolectric.buildActivity(LieBiaoJiuDianActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.dingdandianji).performClick();
        waitFor("the orders screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DingDanLieBiaoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("shouye", next.getStringExtra("page"));
        DingDanLieBiaoActivity list = Robolectric.buildActivity(DingDanLieBiaoActivity.class, next).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.dingdan_listview);
        waitFor("the order row", () -> rows.getAdapter() != null && rows.getChildCount() == 1);
        assertEquals("悦来快捷酒店(科技园店)", text(rows, R.id.jiudianmingzi));
        assertEquals("待支付", text(rows, R.id.dingdandezhuangtai));
        assertEquals("2小时", text(rows, R.id.ruzhuxiaoshi));
        waitFor("the time left", () -> text(rows, R.id.shijian_fen).matches("1[0-4]"));

        rows.getChildAt(0).findViewById(R.id.dingdandetupian).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(oid, detailIntent.getStringExtra("oid"));
        DingDanZhanShiActivity detail =
                Robolectric.buildActivity(DingDanZhanShiActivity.class, detailIntent).setup().get();
        TextView state = (TextView) detail.findViewById(R.id.dingdan_zhuangtai);
        waitFor("the detail", () -> state.getText().toString().equals("待支付"));
        detail.findViewById(R.id.dibuzhuangtai_1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the cancel", () -> state.getText().toString().equals("已取消"));
        assertEquals("删除订单", ((TextView) detail.findViewById(R.id.dibuzhuangtai_1)).getText().toString());
        assertEquals("4", new JSONObject(api("Hotel/OrderInfo", "oid", oid)).getJSONObject("data").getString("status"));
    }

    static String text(ListView rows, int id) {
        return ((TextView) rows.getChildAt(0).findViewById(id)).getText().toString();
    }
}
