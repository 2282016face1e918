/*
 * Shows a hotel's name and address over a Baidu MapView with its zoom buttons and scale bar
 * hidden. It makes no requests and reads only the two intent extras. onResume, onPause and
 * onDestroy each pass the activity's lifecycle on to the MapView, so the map pauses and releases
 * its resources along with the screen.
 */
package life.com.czc_jjq.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;

import life.com.czc_jjq.R;

/**
 * The hotel's place, opened from the order detail's navigation button: the hotel's name
 * (name_biaoti) and address (name_diqu) over the map.
 */
public class GaoDeDiTuActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mRight;
    private ImageView mYou_tubiao;
    private TextView mName;
    private TextView mDizhi;
    private MapView mMapView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gaodeditu_activity);

        // On API 23 and later, this paints a white status bar with dark icons.
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from that level, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mRight = (TextView) findViewById(R.id.tv_right);
        mYou_tubiao = (ImageView) findViewById(R.id.sandian);
        mBack.setOnClickListener(this);
        mTitle.setText("酒店位置");
        // The shared action bar's right-hand text and three-dot icon have no use here, so both are
        // hidden.
        mRight.setVisibility(View.GONE);
        mYou_tubiao.setVisibility(View.GONE);

        mName = (TextView) findViewById(R.id.ditu_biaoti);
        mDizhi = (TextView) findViewById(R.id.ditu_dizhi);
        mMapView = (MapView) findViewById(R.id.ditu_map);
        // The map is shown bare, with no zoom buttons and no scale bar.
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);

        Intent intent = getIntent();
        // A missing extra yields null, which leaves the TextView empty.
        mName.setText(intent.getStringExtra("name_biaoti"));
        mDizhi.setText(intent.getStringExtra("name_diqu"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed together with the activity, after super.onDestroy().
        mMapView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
