package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.awaitServer;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import life.com.czc_jjq.R;

/**
 * The three-level picker (day / start / hours) opens once its data has arrived and reports the choice. Its three
 * slips each stopped the screen: binding before the data, the array parsed as one object, and the second day's
 * starts read with the first day's getter (a pick on the second day needs all three mended).
 */
@RunWith(RobolectricTestRunner.class)
public class CeShiSanJiActivityTest {

    @Test
    public void picksTheSecondDaysStartAndHours() throws Exception {
        awaitServer();
        CeShiSanJiActivity screen = Robolectric.buildActivity(CeShiSanJiActivity.class).setup().get();
        List<View> wheels = new ArrayList<>(), ok = new ArrayList<>();
        waitFor("the picker's days", () -> {
            screen.findViewById(R.id.xuanzeriqidianji).performClick();
            wheels.clear();
            collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels, ok);
            return ((NumberPicker) wheels.get(0)).getMaxValue() == 1;
        });
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = (NumberPicker) wheels.get(i);
            wheel.setValue(1);
            if (i < 2) shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 1);
        }
        assertEquals(12, ((NumberPicker) wheels.get(1)).getMaxValue());
        ok.get(ok.size() - 1).performClick();
        assertEquals("04-2810:003小时", ShadowToast.getTextOfLatestToast());
    }

    /** The dialog's wheels in order, and its 确定. */
    static void collect(View v, List<View> wheels, List<View> ok) {
        if (v instanceof NumberPicker) {
            wheels.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), wheels, ok);
        } else if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
            ok.add(v);
        }
    }
}
