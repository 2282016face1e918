/*
 * Shows the payment-complete screen. On create it registers itself with ActivityUtil, saves the
 * oid and dingdan_id extras to shared preferences under "oidid" and "orderid", and sets the title.
 * The view-order button opens DingDanZhanShiActivity with page "3" without finishing this screen;
 * back finishes it. onDestroy removes the instance from ActivityUtil, pairing the add made in
 * onCreate.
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

import life.com.czc_jjq.R;
import life.com.czc_jjq.util.ActivityUtil;
import life.com.czc_jjq.util.SharedPreferencesUtil;

/**
 * 支付完成页: 记下订单(oid -> "oidid", dingdan_id -> "orderid"), "查看订单"打开订单详情(page "3"),
 * 订单详情从这两个键取订单, 并通过 ActivityUtil 关闭本页。
 */
public class ZhiFuWanChengYeMianActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mTitle;
    private TextView mChakan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhifuwancheng_activity);
        ActivityUtil.getInstance().addActivity(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        Intent intent = getIntent();
        // Saved in onCreate, before any click, so the values are already stored when the order
        // screen opened from here starts.
        SharedPreferencesUtil.setMsg("oidid", intent.getStringExtra("oid"));
        SharedPreferencesUtil.setMsg("orderid", intent.getStringExtra("dingdan_id"));

        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mTitle.setText("支付完成");
        mChakan = (TextView) findViewById(R.id.wancheng_chakan);
        mChakan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.wancheng_chakan:
                //查看订单
                Intent intent = new Intent();
                intent.setClass(ZhiFuWanChengYeMianActivity.this, DingDanZhanShiActivity.class);
                intent.putExtra("page", "3");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.getInstance().removeActivity(this);
    }
}
