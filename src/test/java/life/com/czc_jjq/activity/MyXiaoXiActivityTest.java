/*
 * Drives the message-centre activity under Robolectric. One test waits for both tabs' lists to
 * fill, reads their first rows, then taps the activity tab and checks the pager page and the two
 * underline views. The other builds the activity while an HTML body answers in place of data and
 * expects nothing uncaught.
 */
package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.awaitServer;
import static life.com.czc_jjq.AppTestSupport.text;
import static life.com.czc_jjq.AppTestSupport.uncaught;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import life.com.czc_jjq.R;

/** The message centre: system messages (for everyone, newest first) and activity messages, one tab each. */
@RunWith(RobolectricTestRunner.class)
public class MyXiaoXiActivityTest {

    @Test
    public void eachTabListsItsMessages() throws Exception {
        awaitServer();
        MyXiaoXiActivity messages = Robolectric.buildActivity(MyXiaoXiActivity.class).setup().get();
        List<Fragment> tabs = messages.getSupportFragmentManager().getFragments();
        // Index 0 is the system tab and index 1 the activity tab, in the order the fragment
        // manager lists them; swapping them would compare each list against the other's data.
        ListView system = (ListView) tabs.get(0).getView().findViewById(R.id.listview);
        ListView activity = (ListView) tabs.get(1).getView().findViewById(R.id.listview);
        // Each adapter is only set once its answer arrives, so counting rows before this wait
        // would hit a null adapter.
        waitFor("both lists", () -> system.getAdapter() != null && activity.getAdapter() != null);
        assertEquals(2, system.getAdapter().getCount());
        // Row 0 is built directly from the adapter; since system messages come newest first, it
        // must hold the newest message.
        View newest = system.getAdapter().getView(0, null, system);
        assertEquals("服务升级", text(newest, R.id.xitongbiaoti));
        assertEquals("2024-06-01 10:30", text(newest, R.id.xitongriqi));
        assertEquals(3, activity.getAdapter().getCount());
        View first = activity.getAdapter().getView(0, null, activity);
        assertEquals("新人专享", text(first, R.id.huodong_biaoti));
        assertEquals("新用户首单立减15元，叠加券可同时使用。", text(first, R.id.huodongneirong));

        // The tap has to move the pager to page 1 and swap the underlines, so dixian2 becomes
        // visible and dixian1 is gone.
        messages.findViewById(R.id.huodongdianji).performClick();
        assertEquals(1, ((ViewPager) messages.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.dixian2).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.dixian1).getVisibility());
    }

    /** An error page for the messages throws nothing on the network thread (on a device, the app's end). */
    @Test
    public void anErrorPageForTheMessagesThrowsNothing() throws Exception {
        awaitServer();
        // The host and an HTML body are given to uncaught, and the list it returns while the
        // activity is set up must be empty.
        assertEquals(Collections.emptyList(), uncaught("api.example", "<html>",
                () -> Robolectric.buildActivity(MyXiaoXiActivity.class).setup()));
    }
}
