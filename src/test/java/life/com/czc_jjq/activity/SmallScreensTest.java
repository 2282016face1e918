/*
 * Opens several small screens on their own and checks what each shows and how it closes. The
 * details screen finishes with bottom slide animations, and the orders screen lists three fixed
 * rows before its image closes it. The no-network page hides two bar buttons and closes on back.
 * The map test screen must still hold its map fragment after being recreated.
 */
package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import life.com.czc_jjq.R;

/** MingXiActivity, Orders_Actvity and ZanWuWangluoActivity open with what their code shows and close as it says. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Test
    public void mingXiClosesWithTheBottomAnimations() {
        MingXiActivity details = Robolectric.buildActivity(MingXiActivity.class).setup().get();
        details.findViewById(R.id.guanbiyemian).performClick();
        assertTrue(details.isFinishing());
        // The pending transition is recorded when the screen finishes, so these two ids are read
        // after the close tap.
        assertEquals(R.anim.bottom_in, shadowOf(details).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.bottom_out_tuichu, shadowOf(details).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void ordersListsItsThreeRowsAndCloses() {
        Orders_Actvity orders = Robolectric.buildActivity(Orders_Actvity.class).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.lv_lv);
        assertEquals(3, list.getAdapter().getCount());
        // Index 2 is the last of the three rows, built straight from the adapter.
        View last = list.getAdapter().getView(2, null, list);
        assertEquals("80元", text(last, R.id.buy_price));
        assertEquals("天安门", text(last, R.id.buy_start));
        assertEquals("地安门", text(last, R.id.buy_end));
        orders.findViewById(R.id.img).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debouncer (a static flag) take clicks again
        assertTrue(orders.isFinishing());
    }

    @Test
    public void noNetworkScreenHidesTheBarButtonsAndItsBackCloses() {
        ZanWuWangluoActivity page = Robolectric.buildActivity(ZanWuWangluoActivity.class).setup().get();
        // Both bar buttons, the right-hand text and the three dots, must be hidden on this page.
        assertEquals(View.GONE, page.findViewById(R.id.tv_right).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.sandian).getVisibility());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** Recreated (after a rotation) it looked up a map fragment that was never saved and stopped. */
    @Test
    public void theMapTestScreenKeepsItsMapWhenRecreated() {
        // recreate destroys and rebuilds the activity as a configuration change would, so the
        // fragment is looked up in the rebuilt instance.
        MapGaodeCeshiActivity map = Robolectric.buildActivity(MapGaodeCeshiActivity.class).setup().recreate().get();
        assertTrue(map.getSupportFragmentManager().findFragmentById(R.id.map_container1)
                instanceof life.com.czc_jjq.fragment.MapViewGaodeFragment);
    }
}
