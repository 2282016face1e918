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

//QQ新用户绑定手机号的第一步：输入手机号，再到 QqDengLuActivity2 输验证码
public class QqDengLuActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private CircleImageView mTouxiang;
    private TextView mNicheng;
    private EditText mShoujihao;
    private TextView mXiayibu;
    private String mQ_username;
    private String mQ_open_id;
    private String mQ_headimg;
    private String mQ_id;
    private String mQ_idid;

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
        mQ_username = intent.getStringExtra("mQ_username");
        mQ_open_id = intent.getStringExtra("mQ_open_id");
        mQ_headimg = intent.getStringExtra("mQ_headimg");
        mQ_id = intent.getStringExtra("mQ_id");
        mQ_idid = intent.getStringExtra("mQ_idid");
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
        ((TextView) findViewById(R.id.bangding_biaoti)).setText("绑定手机号(QQ)");
        mNicheng.setText(mQ_username);
        Picasso.with(this).load(mQ_headimg).into(mTouxiang);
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
                    // QqDengLuActivity2 shows the QQ name and avatar from these two prefs
                    SharedPreferencesUtil.setMsg("q_username", mQ_username);
                    SharedPreferencesUtil.setMsg("q_headimg", mQ_headimg);
                    Intent intent = new Intent();
                    intent.setClass(this, QqDengLuActivity2.class);
                    intent.putExtra("tel", tel);
                    intent.putExtra("q_id", mQ_id);
                    intent.putExtra("mMQ_username", mQ_username);
                    intent.putExtra("mMQ_open_id", mQ_open_id);
                    intent.putExtra("mMQ_headimg", mQ_headimg);
                    intent.putExtra("mMQ_idid", mQ_idid);
                    startActivity(intent);
                }
                break;
        }
    }
}
