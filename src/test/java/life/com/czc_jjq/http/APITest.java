/*
 * Checks the keyword search end to end: a point is saved in shared preferences, API.AllSerch is
 * called with a keyword and the shared callback, and ids reads the hotels' ids out of the answer
 * in order. The callback and ids share the one-slot answer array: either callback method fills it,
 * and ids waits until it is no longer null.
 */
package life.com.czc_jjq.http;

import static life.com.czc_jjq.AppTestSupport.awaitServer;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import life.com.czc_jjq.api.Okhttp;
import life.com.czc_jjq.util.SharedPreferencesUtil;

/** http.API through api.Okhttp against the stand-in: the answers reach the callback on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class APITest {
    final String[] answer = new String[1];
    final Okhttp.Objectcallback callback = new Okhttp.Objectcallback() {
        @Override
        public void onsuccess(String st) {
            answer[0] = st;
        }

        @Override
        public void onFalia(int code, String errst) {
            // A failure stores text that is not JSON, so new JSONObject in ids throws a
            // JSONException and the test fails there rather than on the comparison.
            answer[0] = "failed " + code;
        }
    };

    @Test
    public void allSerchGivesTheHotelsHoldingTheKeywordNearestToTheSavedPointFirst() throws Exception {
        awaitServer();
        SharedPreferencesUtil.setMsg("lat", "39.8721");
        SharedPreferencesUtil.setMsg("lng", "116.3395");
        API.AllSerch("丰台区", callback);
        assertEquals("53124", ids());
    }

    String ids() throws Exception {
        waitFor("the answer", () -> answer[0] != null);
        JSONArray data = new JSONObject(answer[0]).getJSONArray("data");
        StringBuilder ids = new StringBuilder();
        // The ids are joined with no separator: hotels 5, 3, 1, 2 and 4 in that order give
        // "53124".
        for (int i = 0; i < data.length(); i++) ids.append(data.getJSONObject(i).getString("hotel_id"));
        return ids.toString();
    }
}
