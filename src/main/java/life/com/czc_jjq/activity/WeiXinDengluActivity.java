package life.com.czc_jjq.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import life.com.czc_jjq.R;
import life.com.czc_jjq.util.SharedPreferencesUtil;
import life.com.czc_jjq.view.CircleImageView;

//微信新用户绑定手机号的第一步：输入手机号，再到 WeiXinDengluActivity2 输验证码
public class WeiXinDengluActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private CircleImageView mTouxiang;
    private TextView mNicheng;
    private EditText mShoujihao;
    private TextView mXiayibu;
    private String mWx_idid;
    private String mWx_username;
    private String mWx_open_id;
    private String mWx_headimg;
    private String mWx_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bangdingshouji_activity);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        Intent intent = getIntent();
        mWx_idid = intent.getStringExtra("mWx_idid");
        mWx_username = intent.getStringExtra("mWx_username");
        mWx_open_id = intent.getStringExtra("mWx_open_id");
        mWx_headimg = intent.getStringExtra("mWx_headimg");
        mWx_id = intent.getStringExtra("mWx_id");
        initView();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(this);
        mTouxiang = (CircleImageView) findViewById(R.id.touxiang);
        mNicheng = (TextView) findViewById(R.id.nicheng);
        mShoujihao = (EditText) findViewById(R.id.shoujihao_shuru);
        mXiayibu = (TextView) findViewById(R.id.xiayibu);
        mXiayibu.setOnClickListener(this);
        ((TextView) findViewById(R.id.bangding_biaoti)).setText("绑定手机号(微信)");
        mNicheng.setText(mWx_username);
        Picasso.with(this).load(mWx_headimg).into(mTouxiang);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.xiayibu:
                String tel = mShoujihao.getText().toString();
                if (!LoginXinActivity.isPhoneNumber(tel)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // WeiXinDengluActivity2 shows the WeChat name and avatar from these two prefs
                    SharedPreferencesUtil.setMsg("wx_username", mWx_username);
                    SharedPreferencesUtil.setMsg("wx_headimg", mWx_headimg);
                    Intent intent = new Intent();
                    intent.setClass(this, WeiXinDengluActivity2.class);
                    intent.putExtra("tel", tel);
                    intent.putExtra("wx_id", mWx_id);
                    intent.putExtra("mWx_idid", mWx_idid);
                    intent.putExtra("mWx_username", mWx_username);
                    intent.putExtra("mWx_open_id", mWx_open_id);
                    intent.putExtra("mWx_headimg", mWx_headimg);
                    startActivity(intent);
                }
                break;
        }
    }
}
