/*
 * Collects a phone number from a QQ user who is binding a phone, or from a WeChat user through a
 * subclass. onCreate reads the account's username, open_id, headimg, id and idid extras and shows
 * the name and avatar. The next button checks the number, saves the name and avatar to prefs, and
 * starts the next page with the number and the other values. The five strings passed to the
 * constructor choose every key prefix, the title and the next page, so one body serves both
 * logins.
 */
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
//WeiXinDengluActivity 是同一个页面，只换了下面构造方法里的名字
public class QqDengLuActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private CircleImageView mTouxiang;
    private TextView mNicheng;
    private EditText mShoujihao;
    private TextView mXiayibu;
    private String mUsername;
    private String mOpen_id;
    private String mHeadimg;
    private String mId;
    private String mIdid;
    // 收到的 extra 的前缀、prefs 的前缀、传给下一页的 extra 的前缀、标题、下一页
    private final String extra;
    private final String pref;
    private final String nextExtra;
    private final String biaoti;
    private final Class<?> next;

    /**
     * Android creates an activity through its public no-argument constructor, so each variant
     * needs one of its own that fills in the prefixes. This one uses the QQ prefixes, and
     * WeiXinDengluActivity does the same with the WeChat ones.
     */
    public QqDengLuActivity() {
        this("mQ_", "q_", "mMQ_", "绑定手机号(QQ)", QqDengLuActivity2.class);
    }

    /**
     * Protected, so only subclasses can choose other prefixes. The fields it sets are final and
     * must be in place before onCreate builds any key.
     */
    protected QqDengLuActivity(String extra, String pref, String nextExtra, String biaoti, Class<?> next) {
        this.extra = extra;
        this.pref = pref;
        this.nextExtra = nextExtra;
        this.biaoti = biaoti;
        this.next = next;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bangdingshouji_activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Every key is the extra prefix plus a fixed name. For QQ that gives "mQ_username",
        // "mQ_open_id" and so on. An extra that was not sent comes back as null.
        Intent intent = getIntent();
        mUsername = intent.getStringExtra(extra + "username");
        mOpen_id = intent.getStringExtra(extra + "open_id");
        mHeadimg = intent.getStringExtra(extra + "headimg");
        mId = intent.getStringExtra(extra + "id");
        mIdid = intent.getStringExtra(extra + "idid");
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
        ((TextView) findViewById(R.id.bangding_biaoti)).setText(biaoti);
        mNicheng.setText(mUsername);
        Picasso.with(this).load(mHeadimg).into(mTouxiang);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.xiayibu:
                String tel = mShoujihao.getText().toString();
                // The number is checked with LoginXinActivity.isPhoneNumber. A rejected number
                // only shows a toast, and nothing is saved or started.
                if (!LoginXinActivity.isPhoneNumber(tel)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // QqDengLuActivity2 / WeiXinDengluActivity2 show the QQ / WeChat name and avatar from these two prefs
                    SharedPreferencesUtil.setMsg(pref + "username", mUsername);
                    SharedPreferencesUtil.setMsg(pref + "headimg", mHeadimg);
                    Intent intent = new Intent();
                    intent.setClass(this, next);
                    intent.putExtra("tel", tel);
                    // The id travels under the pref prefix ("q_id" or "wx_id"), while username,
                    // open_id, headimg and idid use nextExtra. For QQ that is "mMQ_username"; for
                    // WeChat it is "mWx_username", the same prefix this page reads.
                    intent.putExtra(pref + "id", mId);
                    intent.putExtra(nextExtra + "username", mUsername);
                    intent.putExtra(nextExtra + "open_id", mOpen_id);
                    intent.putExtra(nextExtra + "headimg", mHeadimg);
                    intent.putExtra(nextExtra + "idid", mIdid);
                    // This page does not finish, so pressing back on the next page returns here
                    // with the number still entered.
                    startActivity(intent);
                }
                break;
        }
    }
}
