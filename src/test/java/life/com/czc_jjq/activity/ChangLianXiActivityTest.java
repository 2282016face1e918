/*
 * Drives the frequent-contacts screens under Robolectric. In the logged-in test the list starts
 * empty, the user adds one contact through ChangLianXiTianJiaActivity, and then picks that contact
 * back from a rebuilt list. In the logged-out test, loading the list fails and the server refuses
 * the save. The list finishes itself when it opens the add screen. The add screen finishes itself
 * when it reopens the list. Both hops carry FLAG_ACTIVITY_FORWARD_RESULT, so the final pick is
 * returned as the list's result. Toasts and adapters are polled with waitFor because loading and
 * saving finish only after a server round trip.
 */
package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.awaitServer;
import static life.com.czc_jjq.AppTestSupport.loading;
import static life.com.czc_jjq.AppTestSupport.answering;
import static life.com.czc_jjq.AppTestSupport.logIn;
import static life.com.czc_jjq.AppTestSupport.started;
import static life.com.czc_jjq.AppTestSupport.text;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import life.com.czc_jjq.R;

/** Frequent contacts: the list, adding one (name and phone checked, then saved) and picking one. */
@RunWith(RobolectricTestRunner.class)
public class ChangLianXiActivityTest {

    @Test
    public void aNewContactIsSavedListedAndPickedWithItsNameAndPhone() throws Exception {
        logIn("15913001302");
        ChangLianXiActivity contacts = Robolectric.buildActivity(ChangLianXiActivity.class).setup().get();
        // The empty-list panel must show before anything is added, so this account must start with
        // no saved contacts; the later check for exactly one row depends on that too.
        waitFor("the empty list", () -> contacts.findViewById(R.id.ll1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, contacts.findViewById(R.id.list_fukongjian).getVisibility());
        // Tapping add finishes the list instead of leaving it underneath, which is why the reply
        // target has to be forwarded.
        contacts.findViewById(R.id.tianjialianxiren).performClick();
        assertTrue(contacts.isFinishing());
        // the picker's reply target goes on to the add screen and back to the list, where the pick is made
        Intent adding = started(contacts, ChangLianXiTianJiaActivity.class);
        // Masking with the flag tests only that bit, so other flags on the intent do not affect
        // the check.
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, adding.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        ChangLianXiTianJiaActivity add = Robolectric.buildActivity(ChangLianXiTianJiaActivity.class, adding).setup().get();

        // The three saves run in order: a one-character name is rejected first, then a ten-digit
        // phone, and only the third, with both valid, is sent.
        save(add, "钱", "13612345679");
        assertEquals("请输入正确姓名,最少2位", ShadowToast.getTextOfLatestToast());
        save(add, "钱七", "1361234567");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        save(add, "钱七", "13612345679");
        // The success toast appears only after the server answers, so the test waits for it
        // instead of asserting at once.
        waitFor("the save", () -> "添加联系人成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.isFinishing());

        Intent back = started(add, ChangLianXiActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, back.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        // The list is rebuilt from the forwarded intent, as the back navigation does, and loads
        // its contacts again.
        ChangLianXiActivity saved = Robolectric.buildActivity(ChangLianXiActivity.class, back).setup().get();
        ListView list = (ListView) saved.findViewById(R.id.listview);
        waitFor("the contacts", () -> list.getAdapter() != null);
        // Exactly one row also shows that the two rejected saves stored nothing.
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convertView inflates the row directly, so its text can be read
        // without the ListView laying out children.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("钱七", text(row, R.id.lianxiren_name));
        list.performItemClick(row, 0, 0);
        assertTrue(saved.isFinishing());
        // Result code 2 with the name and tel extras is what the picker returns; the forwarded
        // flag carries it past the two finished screens.
        assertEquals(2, shadowOf(saved).getResultCode());
        assertEquals("钱七", shadowOf(saved).getResultIntent().getStringExtra("name"));
        assertEquals("13612345679", shadowOf(saved).getResultIntent().getStringExtra("tel"));
    }

    @Test
    public void loggedOutTheListFailsAndTheServerRefusesTheSave() throws Exception {
        // awaitServer is called with no logIn, so the list request is refused and the screen shows
        // its generic failure toast.
        awaitServer();
        Robolectric.buildActivity(ChangLianXiActivity.class).setup();
        waitFor("the failure", () -> "数据请求失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // a dropped call and an answer that is no JSON fail so too, and close the loading dialog
        for (String body : new String[]{null, ""}) {
            // Per the comment above, null gives a dropped call and an empty body gives an answer
            // that is not JSON; closing the try ends that answer before the next case.
            try (AutoCloseable answerer = answering("hotel.example", body)) {
                // Reset so the wait below cannot be met by the toast left from the previous case.
                ShadowToast.reset();
                ChangLianXiActivity list = Robolectric.buildActivity(ChangLianXiActivity.class).setup().get();
                // The dismissed loading dialog is checked together with the toast, so a path that
                // toasts but leaves the dialog up would time out here.
                waitFor("the failure", () -> "数据请求失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast())
                        && !loading(list).isShowing());
            }
        }
        // Still logged out, so even a valid name and phone are refused by the server.
        ChangLianXiTianJiaActivity add = Robolectric.buildActivity(ChangLianXiTianJiaActivity.class).setup().get();
        save(add, "钱七", "13612345679");
        waitFor("the refusal", () -> "添加联系人失败".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the add screen starts nothing, so the list is not reopened.
        assertEquals(null, shadowOf(add).getNextStartedActivity());
    }

    /**
     * Fills the name and phone fields and taps save; callers read the outcome from the latest
     * toast.
     */
    private static void save(ChangLianXiTianJiaActivity add, String name, String phone) {
        ((EditText) add.findViewById(R.id.xingming_shuru)).setText(name);
        ((EditText) add.findViewById(R.id.shenfenzhenghao_shuru)).setText(phone);
        add.findViewById(R.id.xiayibu_baocun).performClick();
    }
}
