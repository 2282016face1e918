/*
 * Robolectric tests of the room card opened from the hotel detail. One test checks the room's
 * fields, the photo roll advancing on its own with the focused dot coloured red, and the dial
 * intent for the hotel's phone number. The other checks that an empty answer is handled without
 * throwing.
 */
package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.started;
import static life.com.czc_jjq.AppTestSupport.text;
import static life.com.czc_jjq.AppTestSupport.uncaught;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static life.com.czc_jjq.activity.JiuDianXiangQingActivityTest.detail;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import life.com.czc_jjq.R;

/** The room card, opened from a room's picture on the hotel detail. */
@RunWith(RobolectricTestRunner.class)
public class YuDingXiangQingActivityTest {

    /** The focused dot was given the resource id R.color.red instead of the colour, so it was not red. */
    @Test
    public void roomCardShowsTheRoomRollsItsPhotosWithARedDotAndCallsTheHotel() throws Exception {
        JiuDianXiangQingActivity detail = detail("1");
        ((ListView) detail.findViewById(R.id.publish_lv)).performItemClick(null, 0, 0);
        Intent intent = started(detail, YuDingXiangQingActivity.class);
        assertEquals("101", intent.getStringExtra("r_id"));
        // The card is built from the very intent the detail started, so it reads the same r_id.
        YuDingXiangQingActivity card = Robolectric.buildActivity(YuDingXiangQingActivity.class, intent).setup().get();
        waitFor("the room", () -> text(card, R.id.name).equals("商务大床房"));
        assertEquals("010-63781001", text(card, R.id.dianhua));
        assertEquals("22平方米", text(card, R.id.mianji));
        assertEquals("大床房", text(card, R.id.chuangxing));
        assertEquals("有窗", text(card, R.id.chuanghu));
        assertEquals("3层", text(card, R.id.louceng));

        // The viewpager id names a container: child 0 is the photo pager and child 1 is the row of
        // dots.
        ViewGroup roll = (ViewGroup) card.findViewById(R.id.viewpager);
        ViewPager photos = (ViewPager) roll.getChildAt(0);
        assertEquals(2, photos.getAdapter().getCount());
        // Just over three seconds of main-looper time lets the roll move on by one photo, from
        // item 0 to item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, photos.getCurrentItem());
        ViewGroup dots = (ViewGroup) roll.getChildAt(1);
        // The resource colour is resolved to an actual colour value, and the focused dot's
        // drawable must carry that value rather than the resource id.
        int red = card.getResources().getColor(R.color.red);
        assertEquals(red, ((GradientDrawable) dots.getChildAt(1).getBackground()).getColor().getDefaultColor());

        // The call button only opens the dialler with the number filled in; it does not place the
        // call.
        card.findViewById(R.id.dadianhua).performClick();
        intent = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:010-63781001", intent.getDataString());
    }

    /** An empty answer leaves the card as it is, with nothing thrown. */
    @Test
    public void anEmptyAnswerThrowsNothing() throws Exception {
        Intent intent = new Intent().putExtra("r_id", "101");
        // An empty body is given to the room request; uncaught returns what was thrown, and the
        // list must be empty.
        assertEquals(java.util.Arrays.asList(), uncaught("service.example", "",
                () -> Robolectric.buildActivity(YuDingXiangQingActivity.class, intent).setup()));
    }
}
