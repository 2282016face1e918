/*
 * Drives the SMS-code step of binding an external account to a phone number. On creation it reads
 * the number and account values from the launching intent, asks the server to send a code to that
 * number, and starts a 60-second countdown on a label. When the code view is full, shoujihaoDenglu
 * posts number, account id and code on an OkHttp worker thread. The callback stores the parsed
 * beans in mData and mThree, then sends message 1 or 2 to a main-looper Handler. handleMessage
 * dismisses the loading dialog and, on success, writes login and profile values to three
 * preference stores before opening MainActivity.
 */
package life.com.czc_jjq.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jyn.vcview.VerificationCodeView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.bean.WeiXinOkBean;
import life.com.czc_jjq.util.CountDownTimerUtils;
import life.com.czc_jjq.util.SPUtils;
import life.com.czc_jjq.util.SPXinUtils;
import life.com.czc_jjq.util.SharedPreferencesUtil;
import life.com.czc_jjq.view.CircleImageView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinDengluActivity2 extends AppCompatActivity implements View.OnClickListener, Handler.Callback {

    private Toolbar toolbar;
    private ImageView ivBack;
    private CircleImageView weixintouxiang;
    private TextView weixinname;
    private VerificationCodeView verificationcodeview;
    private String mTel;
    private String mWx_id;
    private String mMWx_idid;
    private String mMWx_username;
    private String mMWx_open_id;
    private String mMWx_headimg;
    private TextView mShoujihaoxianshi;
    private Handler handler;
    private TextView daojishi;
    private WeiXinOkBean.DataBean mData;
    private WeiXinOkBean.ThreeBean mThree;
    protected AlertDialog loadingDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixin_activity2);
        // Bound to the main looper with this activity as callback, so messages sent from OkHttp
        // worker threads are handled on the UI thread in handleMessage.
        handler = new Handler(getMainLooper(), this);

        // From API 21 the window draws behind a transparent status bar;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        AlertDialog.Builder ABuilder = new AlertDialog.Builder(this, R.style.MyDialog);
        // Modal spinner that the user cannot dismiss; it is shown by shoujihaoDenglu and only
        // handleMessage hides it.
        loadingDialog = ABuilder.setView(view).setCancelable(false).create();
        loadingDialog.setCancelable(false);


        // mTel feeds both requests and is saved as user_tel; the mMWx_* extras are used only when
        // they are written to preferences after a successful bind.
        Intent intent = getIntent();
        mTel = intent.getStringExtra("tel");
        mWx_id = intent.getStringExtra("wx_id");
        mMWx_idid = intent.getStringExtra("mWx_idid");
        mMWx_username = intent.getStringExtra("mWx_username");
        mMWx_open_id = intent.getStringExtra("mWx_open_id");
        mMWx_headimg = intent.getStringExtra("mWx_headimg");
        Log.e("dengluwxin", mWx_id);

        // Must run after the extras are read, because it shows mTel and the code listener later
        // sends it.
        initView();

        showYanZhengMa(mTel);

        // Built with a 60000 ms span and a 1000 ms interval over the daojishi label, and started
        // together with the SMS request above.
        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(daojishi, 60000, 1000);
        mCountDownTimerUtils.start();
    }

    /**
     * Posts tel as a multipart form field with the stored PHPSESSID as a cookie, so the server can
     * tie the sent code to this session. Failures are only printed and the reply is only logged,
     * so the screen never changes in response to this call.
     */
    private void showYanZhengMa(String tel) {
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("mobile", tel)
                .build();
        Request request = new Request.Builder()
                .url("https://backend.example/index.php/Api/User/get_sms")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        // enqueue runs the callback on an OkHttp worker thread, not on the main thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jb = new JSONObject(string);
                    Log.e("shoujihaoshiduoshao", "" + jb);
                    if (jb.getInt("code") == 1) {
                    } else if (jb.getInt("code") == 2) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        weixintouxiang = (CircleImageView) findViewById(R.id.weixintouxiang);
        weixinname = (TextView) findViewById(R.id.weixinname);
        verificationcodeview = (VerificationCodeView) findViewById(R.id.verificationcodeview);
        daojishi = (TextView) findViewById(R.id.daojishi);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        mShoujihaoxianshi = (TextView) findViewById(R.id.shoujihaoxianshi);
        mShoujihaoxianshi.setText(mTel);
        // The name and avatar shown come from values already in SharedPreferencesUtil, not from
        // the mMWx_* extras.
        weixinname.setText(SharedPreferencesUtil.getMsg("wx_username"));
        Picasso.with(this).load(SharedPreferencesUtil.getMsg("wx_headimg")).into(weixintouxiang);


        // Fires once every code box is filled, so the bind request starts as soon as the code is
        // typed.
        verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                Log.e("zoulema", "zoule");
                shoujihaoDenglu(mTel, content);
            }
        });
    }

    /**
     * Shows the spinner, then posts mobile, w_id (mWx_id), a fixed t value and the typed code to
     * the bind endpoint with the session cookie. Network failure, an unparsable body or any code
     * other than 1 sends message 2; code 1 sends message 1.
     */
    private void shoujihaoDenglu(String tel, String content) {
        loadingDialog.show();
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("mobile", tel)
                .addFormDataPart("w_id", mWx_id)
                .addFormDataPart("t", "Wechat")
                .addFormDataPart("code", content)
                .build();
        final Request request = new Request.Builder()
                .url("https://backend.example/index.php/Api/User/QWBindMobile")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Message.obtain(handler, 2).sendToTarget();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String string = response.body().string();
                final Gson gson = new Gson();
                gson.toJson(string);
                // Stays null when Gson throws on malformed text, which sends the flow to the
                // failure branch below.
                WeiXinOkBean rootBean = null;
                try {
                    rootBean = gson.fromJson(string, WeiXinOkBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Only code 1 counts as success: a reply such as {"code":0} or plain text sends
                // message 2. mData and mThree are assigned before the message is sent, so
                // handleMessage can read them.
                if (rootBean != null && rootBean.getCode() == 1) {
                    mData = rootBean.getData();
                    mThree = rootBean.getThree();
                    Message.obtain(handler, 1)
                            .sendToTarget();

                } else {

                    Message.obtain(handler, 2)
                            .sendToTarget();
                }

            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                loadingDialog.dismiss();
                Toast.makeText(WeiXinDengluActivity2.this, "登录成功", Toast.LENGTH_SHORT).show();
                // Success stores a login flag and the account id, the four account extras, and
                // user name, id and avatar taken from mData and mThree, then opens MainActivity
                // without finishing this screen.
                SPUtils.saveString(WeiXinDengluActivity2.this,"denglu","1");
                SPUtils.saveString(WeiXinDengluActivity2.this, "wx_id", mWx_id);
                SPXinUtils.saveString(WeiXinDengluActivity2.this,"xinrenchuang","1");
                SharedPreferencesUtil.setMsg("wx_username", mMWx_username);
                SharedPreferencesUtil.setMsg("wx_open_id",mMWx_open_id);
                SharedPreferencesUtil.setMsg("wx_headimg",mMWx_headimg);
                SharedPreferencesUtil.setMsg("wx_idid",mMWx_idid);

                // Reads beans that the worker thread set before sending message 1.
                SharedPreferencesUtil.setMsg("user_name", mData.getName());
                SharedPreferencesUtil.setMsg("user_id", mData.getUser_id());
                SharedPreferencesUtil.setMsg("user_imag", mThree.getHeadimg());
                SharedPreferencesUtil.setMsg("user_tel", mTel);

                Intent intent1 = new Intent();
                intent1.setClass(WeiXinDengluActivity2.this, MainActivity.class);
                startActivity(intent1);
                break;
            case 2:
                // Failure only hides the spinner; no message is shown to the user.
                loadingDialog.dismiss();
                break;


        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the back icon has this listener; tapping it closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
