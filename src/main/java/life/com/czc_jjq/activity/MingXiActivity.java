/*
 * Screen whose close area finishes it and plays a slide-out animation.
 */
package life.com.czc_jjq.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import life.com.czc_jjq.R;

public class MingXiActivity extends Activity {


    private LinearLayout mGuanbi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mingxiactivity);
        initView();
    }

    private void initView() {
        mGuanbi = (LinearLayout) findViewById(R.id.guanbiyemian);

        mGuanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so this exit uses the bottom animations rather than
                // the default one.
                overridePendingTransition(R.anim.bottom_in,R.anim.bottom_out_tuichu);
            }
        });
    }
}
