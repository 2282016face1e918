/*
 * Shows the result of a passed real-name check. onCreate styles the status bar, binds the views
 * and then fills them from stored values. The stored name, ID number and phone are shown masked,
 * and the avatar is a default drawable picked from the stored login flag and gender. The back
 * arrow, and the hidden "done" text, both close the screen.
 */
package life.com.czc_jjq.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import life.com.czc_jjq.R;
import life.com.czc_jjq.util.DigitUtil;
import life.com.czc_jjq.util.SPUtils;
import life.com.czc_jjq.util.SharedPreferencesUtil;
import life.com.czc_jjq.view.CircleImageView;

public class RenZhengChengGongActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mRight;
    private ImageView mYou_tubiao;
    private TextView xingming;
    private TextView shenfenzhenghao;
    private CircleImageView profileImage;
    private TextView shoujihao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chenggong_activity);

        // From API 23 on, the status bar is painted white and LIGHT_STATUS_BAR switches its icons
        // to dark so they stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体颜色
        }

        initView();
        initDate();
    }

    /**
     * The header layout is shared with the other verification screens; here the right text and the
     * icon are hidden, so only the back arrow shows.
     */
    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mRight = (TextView) findViewById(R.id.tv_right);
        mYou_tubiao = (ImageView) findViewById(R.id.sandian);
        mBack.setOnClickListener(this);
        mTitle.setText("实名认证已通过");
        mRight.setOnClickListener(this);
        mRight.setText("完成");
        mRight.setVisibility(View.GONE);
        mYou_tubiao.setOnClickListener(this);
        mYou_tubiao.setVisibility(View.GONE);
        xingming = (TextView) findViewById(R.id.xingming);
        shenfenzhenghao = (TextView) findViewById(R.id.shenfenzhenghao);
        profileImage = (CircleImageView) findViewById(R.id.profile_image);
        shoujihao = (TextView) findViewById(R.id.shoujihao);

    }

    private void initDate() {
        // shiming_name is written by RenZhengShenFenActivity when the server accepts the
        // verification.
        String shiming_name = SharedPreferencesUtil.getMsg("shiming_name");
        Log.e("chenggongrenz", SharedPreferencesUtil.getMsg("shiming_name"));
        // mask only the second character of the name
        String name = shiming_name.substring(0, 1) + "*" + shiming_name.substring(2);
        // For a stored name "ABCD" the view shows "A*CD", and for "AB" it shows "A*".
        xingming.setText(name);
        // The ID number comes from RenZhengShenFenActivity and the phone from QqDengLuActivity2;
        // DigitUtil hides parts of each before display.
        shenfenzhenghao.setText(DigitUtil.idCardHide(SharedPreferencesUtil.getMsg("shiming_shenfen")));
        shoujihao.setText(DigitUtil.phoneHide(SharedPreferencesUtil.getMsg("user_tel")));
        // An empty "denglu" value selects the morentouxiang_nan drawable without looking at the
        // gender.
        if (SPUtils.getString(this,"denglu","").equals("")){
            Log.e("fansilezheodunongbuhao", "1111111111");
            profileImage.setImageResource(R.drawable.morentouxiang_nan);
        }else{
            String xingbiecun = SPUtils.getString(this, "xingbiecun", "");
            Log.e("spznembuguanyongle", xingbiecun);
            // Only the value 女 selects morentouxiang_nv; 男, an empty string or any other value
            // gets morentouxiang_nan.
            if (xingbiecun.equals("男")){
                profileImage.setImageResource(R.drawable.morentouxiang_nan);
                Log.e("mmvamvmaq", "123123");
            }else if (xingbiecun.equals("女")){
                profileImage.setImageResource(R.drawable.morentouxiang_nv);
                Log.e("mmvamvmaq", "355225");
            }else{
                Log.e("mmvamvmaq", "76886786");
                profileImage.setImageResource(R.drawable.morentouxiang_nan);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // tv_right is hidden in initView, so the back arrow is the visible way to close the screen
        // here.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right://完成
                finish();
                break;
        }
    }
}
