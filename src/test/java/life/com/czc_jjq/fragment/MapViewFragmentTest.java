package life.com.czc_jjq.fragment;

import static life.com.czc_jjq.AppTestSupport.awaitServer;
import static life.com.czc_jjq.AppTestSupport.open;
import static life.com.czc_jjq.AppTestSupport.text;
import static life.com.czc_jjq.AppTestSupport.uncaught;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import life.com.czc_jjq.R;
import life.com.czc_jjq.activity.JiuDianXiangQingActivity;
import life.com.czc_jjq.activity.MainActivity;
import life.com.czc_jjq.activity.TouMingActivity;
import life.com.czc_jjq.util.SharedPreferencesUtil;

/** The home map: the launcher's markers, a marker's card, the hotel summary and the relocate button. */
@RunWith(RobolectricTestRunner.class)
public class MapViewFragmentTest {

    /** Starts the launcher and waits for its markers: hotel_id → the marker's icon on the map. */
    private static Map<String, View> startMap(Activity[] main) throws Exception {
        awaitServer();
        main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup map = (ViewGroup) main[0].findViewById(R.id.bapView);
        Map<String, View> markers = new TreeMap<>();
        waitFor("the markers", () -> {
            for (int i = 0; i < map.getChildCount(); i++) {
                Object tag = map.getChildAt(i).getTag();
                if (tag instanceof Marker) markers.put(((Marker) tag).getExtraInfo().getString("hotel_id"), map.getChildAt(i));
            }
            return markers.size() >= 4;
        });
        return markers;
    }

    @Test
    public void startsIntoTheMapAndGoesMarkerCardSummaryDetail() throws Exception {
        // addMarker2 logs "xiaozhimaio" as it starts: record the thread it runs on.
        final boolean[] offMain = {false};
        ShadowLog.stream = new PrintStream(new ByteArrayOutputStream()) {
            @Override
            public void println(String line) {
                if (line.contains("xiaozhimaio") && Looper.myLooper() != Looper.getMainLooper()) offMain[0] = true;
            }
        };
        Activity[] main = new Activity[1];
        Map<String, View> markers = startMap(main);
        ShadowLog.stream = null;
        // hotels.json: hotels 1-4 lie within 5 km of the device's position, 5 and 6 farther.
        assertEquals("[1, 2, 3, 4]", markers.keySet().toString());
        assertFalse("markers added off the main thread", offMain[0]);
        assertFalse("no session cookie stored", SharedPreferencesUtil.getMsg("PHPSESSID").isEmpty());

        markers.get("1").performClick();
        waitFor("the card", () -> text(main[0], R.id.info_name).equals("悦来快捷酒店(科技园店)"));
        assertEquals(View.VISIBLE, main[0].findViewById(R.id.id_marker_info).getVisibility());
        assertEquals("丰台区科学城海鹰路6号", text(main[0], R.id.info_distance2));
        // the distance from the device's position (sent with the markers' request), not from the hotel's own point
        assertEquals("距您302m/", text(main[0], R.id.info_distance));

        main[0].findViewById(R.id.info_img).performClick();
        TouMingActivity summary = open(main[0], TouMingActivity.class);
        waitFor("the summary", () -> text(summary, R.id.info_name).equals("悦来快捷酒店(科技园店)"));
        assertEquals("010-63781001", text(summary, R.id.tel_dianhua));
        assertEquals("8", text(summary, R.id.louceng));
        assertEquals("86", text(summary, R.id.fangjianzongshu));
        assertEquals("302m", text(summary, R.id.info_distance));

        summary.findViewById(R.id.yuding_touming).performClick();
        JiuDianXiangQingActivity detail = open(summary, JiuDianXiangQingActivity.class);
        assertEquals("1", detail.getIntent().getStringExtra("hotel_id"));
        waitFor("the detail", () -> text(detail, R.id.jiudian_name).equals("悦来快捷酒店(科技园店)"));
        assertEquals("距您302m", text(detail, R.id.jiudian_juli));
    }

    /** An error page for the markers' list: no exception on the network thread (on a device, the app's end), no marker. */
    @Test
    public void anErrorPageForTheMarkersEndsInNoCrash() throws Exception {
        awaitServer();
        Activity[] main = new Activity[1];
        assertEquals(Collections.emptyList(), uncaught("hotel.example", "<html>500 Internal Server Error</html>",
                () -> main[0] = Robolectric.buildActivity(MainActivity.class).setup().get()));
        assertEquals(0, ((ViewGroup) main[0].findViewById(R.id.bapView)).getChildCount());
    }

    @Test
    public void homeSearchByTheKeyboardsSearchKeyListsTheHotelsFound() throws Exception {
        Activity[] main = new Activity[1];
        startMap(main);
        EditText box = (EditText) main[0].findViewById(R.id.ed);
        ListView found = (ListView) main[0].findViewById(R.id.lv2);
        box.setText("悦来");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // a soft keyboard's search key: no KeyEvent
        assertEquals(View.VISIBLE, main[0].findViewById(R.id.fugai2x).getVisibility());
        waitFor("the hotels found", () -> found.getAdapter().getCount() > 0);
        assertEquals("悦来快捷酒店(科技园店)", found.getAdapter().getItem(0));
        assertEquals(1, found.getAdapter().getCount());

        box.setText("没有这家酒店");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("no hotel found", () -> found.getAdapter().getCount() == 0);

        // A tap on the map closes the results; the next search shows them again.
        View map = main[0].findViewById(R.id.bapView);
        map.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        map.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.GONE, main[0].findViewById(R.id.fugai2x).getVisibility());
        box.setText("宾馆");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, main[0].findViewById(R.id.fugai2x).getVisibility());
        waitFor("the guesthouse found", () -> found.getAdapter().getCount() == 1);
        assertEquals("如归商务宾馆", found.getAdapter().getItem(0));
    }

    @Test
    public void relocatingMovesTheCameraToTheReportedPositionAndStoresIt() throws Exception {
        Activity[] main = new Activity[1];
        Map<String, View> markers = startMap(main);
        assertEquals("39.812132", SharedPreferencesUtil.getMsg("lat"));
        assertEquals("116.299719", SharedPreferencesUtil.getMsg("lng"));
        // The device now reports hotel 2's position: its marker's point comes to the map's centre.
        System.setProperty("stub.lat", "39.8069");
        System.setProperty("stub.lng", "116.2921");
        try {
            main[0].findViewById(R.id.iv_location).performClick();
            View map = main[0].findViewById(R.id.bapView);
            View icon = markers.get("2");
            // setViewPadding(35, 0, 20, 50): the centre is the middle of the view less that padding.
            waitFor("the camera on hotel 2", () -> {
                return Math.abs(icon.getLeft() + icon.getWidth() / 2 - (35 + (map.getWidth() - 55) / 2)) <= 1
                        && Math.abs(icon.getBottom() - (map.getHeight() - 50) / 2) <= 1;
            });
            assertEquals("39.8069", SharedPreferencesUtil.getMsg("lat"));
            assertEquals("116.2921", SharedPreferencesUtil.getMsg("lng"));
        } finally {
            System.clearProperty("stub.lat");
            System.clearProperty("stub.lng");
        }
    }

    /** The hotel's summary card: an answer that is no JSON leaves it as it is, with nothing thrown. */
    @Test
    public void aSummaryAnswerThatIsNoJsonThrowsNothing() throws Exception {
        awaitServer();
        android.content.Intent intent = new android.content.Intent().putExtra("hotel_id", "1").putExtra("lat", "39.8")
                .putExtra("lng", "116.3");
        assertEquals(Collections.emptyList(), uncaught("hotel.example", "<html>",
                () -> Robolectric.buildActivity(TouMingActivity.class, intent).setup()));
    }
}
