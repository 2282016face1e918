package life.com.czc_jjq.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import life.com.czc_jjq.R;
import life.com.czc_jjq.fragment.MapViewFragment;

/**
 * Launcher and home screen: the map of nearby hotels (MapViewFragment, declared in the layout)
 * with its hotel markers, plus the entries to the hotel list and to quick booking.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private MapViewFragment mMapViewFragment;
    private Button mLiebiao;
    private Button mKuaisu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        mLiebiao = (Button) findViewById(R.id.jiudianliebiao);
        mKuaisu = (Button) findViewById(R.id.kuaisudingfang);
        mLiebiao.setOnClickListener(this);
        mKuaisu.setOnClickListener(this);

        // A fragment declared in the layout has its view (and so its map) once setContentView
        // returns, so the hotel markers can be requested right away.
        mMapViewFragment = (MapViewFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        mMapViewFragment.showMarker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jiudianliebiao:
                startActivity(new Intent(this, LieBiaoJiuDianActivity.class));
                break;
            case R.id.kuaisudingfang:
                startActivity(new Intent(this, YiJianDingFangActivity.class));
                break;
        }
    }
}
