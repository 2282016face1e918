package life.com.czc_jjq.adapter;

import static life.com.czc_jjq.AppTestSupport.text;
import static life.com.czc_jjq.activity.JiuDianXiangQingActivityTest.detail;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import life.com.czc_jjq.R;

/** The room rows of the hotel detail: one card open at a time, and the labels of each kind of stay. */
@RunWith(RobolectricTestRunner.class)
public class XiangQingJiuDianAdapter1Test {

    @Test
    public void aTapOpensOnlyThatRoomsCardAndASecondTapClosesItLabelsJoinWithCommas() throws Exception {
        ListView rooms = (ListView) detail("1").findViewById(R.id.publish_lv);
        tap(rooms, 0);
        assertEquals("open shut", open(rooms));
        tap(rooms, 1);
        assertEquals("shut open", open(rooms));
        tap(rooms, 1);
        assertEquals("shut shut", open(rooms));

        View room = rooms.getAdapter().getView(1, null, rooms);
        assertEquals(View.GONE, room.findViewById(R.id.quantian_biaoqian).getVisibility());
        assertEquals("含早,可退", text(room, R.id.wuye_biaoqian));
        assertEquals("  1.2米双床", text(room, R.id.quantian_dachuang));
    }

    static void tap(ListView rooms, int row) {
        rooms.getAdapter().getView(row, null, rooms).findViewById(R.id.item_item).performClick();
    }

    /** Whether each row's booking card shows ("open") or not ("shut"), as a fresh bind draws it. */
    static String open(ListView rooms) {
        StringBuilder cards = new StringBuilder();
        for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
            View card = rooms.getAdapter().getView(i, null, rooms).findViewById(R.id.zhankaikapian);
            cards.append(i > 0 ? " " : "").append(card.getVisibility() == View.VISIBLE ? "open" : "shut");
        }
        return cards.toString();
    }
}
