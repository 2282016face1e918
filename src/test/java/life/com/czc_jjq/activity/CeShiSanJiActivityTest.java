package life.com.czc_jjq.activity;

import static life.com.czc_jjq.AppTestSupport.awaitServer;
import static life.com.czc_jjq.AppTestSupport.turn;
import static life.com.czc_jjq.AppTestSupport.views;
import static life.com.czc_jjq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        View[] picker = new View[1];
        waitFor("the picker's days", () -> {
            screen.findViewById(R.id.xuanzeriqidianji).performClick();
            picker[0] = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            return views(picker[0], NumberPicker.class).get(0).getMaxValue() == 1;
        });
        List<NumberPicker> wheels = views(picker[0], NumberPicker.class);
        for (NumberPicker wheel : wheels) turn(wheel, 1);
        assertEquals(12, wheels.get(1).getMaxValue());
        for (TextView ok : views(picker[0], TextView.class)) {
            if ("确定".contentEquals(ok.getText())) ok.performClick();
        }
        assertEquals("04-2810:003小时", ShadowToast.getTextOfLatestToast());
    }
}
