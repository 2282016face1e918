/*
 * Runs a login screen that offers phone-number entry, password login, and WeChat or QQ sign-in
 * through the Umeng social SDK. On creation it builds a non-cancelable progress dialog and posts a
 * request that fetches the user-agreement URL. For social sign-in, onClick shows the dialog, and
 * authorization obtains the platform profile. loginWX or loginQQ then posts that profile to the
 * server. Their OkHttp callbacks run off the main thread, store results in fields and
 * SharedPreferences, and send an integer code to a main-looper Handler. handleMessage dismisses
 * the dialog and opens the next screen for that code, reading fields that were set before the
 * message was sent.
 */
package life.com.czc_jjq.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import life.com.czc_jjq.R;
import life.com.czc_jjq.bean.FenXiangBean;
import life.com.czc_jjq.bean.QqShuJuBean;
import life.com.czc_jjq.bean.WxShuJuBean;
import life.com.czc_jjq.util.SPUtils;
import life.com.czc_jjq.util.SharedPreferencesUtil;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginXinActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {

    private LinearLayout mHuoqu_yanzhengma;
    private ImageView mBack;
    /**
     * Bound to the main looper with this activity as its callback, so messages sent from OkHttp
     * worker threads are handled by handleMessage on the UI thread.
     */
    private Handler handler;
    /**
     * Set to "QQ" or "WEIXIN" when a social login request starts, and mirrored into the "logType"
     * preference.
     */
    private String logType = null;
    private String mWx_idid;
    private String mWx_open_id;
    private String mWx_username;
    private String mWx_id;
    private String mWx_headimg;
    private String mQ_idid;
    private String mQ_open_id;
    private String mQ_username;
    private String mQ_id;
    private String mQ_headimg;
    private QqShuJuBean.DataBean.QqBean mQq;
    private QqShuJuBean.DataBean.UserBean mUser1;
    private WxShuJuBean.DataBean.WxBean mWx;
    private WxShuJuBean.DataBean.UserBean mUser;
    private WxShuJuBean.DataBean mData;
    private EditText mTel_shuru;
    private TextView mWenzi;
    private TextView mMimadenglu;
    private ImageView mWeixin_denglu;
    private ImageView mQq_denglu;
    private TextView mYonghuxieyi;
    /**
     * Null until the agreement request succeeds, so tapping the agreement link before then passes
     * a null "url_x" extra.
     */
    private String mXieyi_url;
    /**
     * Shown before each social authorization and dismissed on SDK error or cancel and by
     * handleMessage codes 0 to 5.
     */
    protected AlertDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Every network callback reports back through this handler, so it must exist before
        // showFenxiang or any login request is started.
        handler = new Handler(getMainLooper(), this);
        // On API 21 and above, the translucent bars are cleared and the content is laid out behind
        // a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);

        AlertDialog.Builder ABuilder = new AlertDialog.Builder(this, R.style.MyDialog);

        // Being non-cancelable, the dialog blocks back presses and outside taps, so only the code
        // paths that call dismiss can close it.
        loadingDialog = ABuilder.setView(view).setCancelable(false).create();
        loadingDialog.setCancelable(false);


        initView();

        showFenxiang();
    }

    /**
     * Posts to the H5 list endpoint with the stored PHPSESSID cookie and reads the agreement URL
     * from data.getX(). It keeps the URL in mXieyi_url and in the "yonghuxieyi" preference, then
     * sends code 19. A non-JSON body or a code other than 1 sends 20, and a transport failure
     * sends 99. handleMessage has no case for 19 or 20, so those messages change nothing on
     * screen.
     */
    private void showFenxiang() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();

        // OkHttp's multipart builder refuses to build with zero parts, so a single empty form part
        // is added to make an otherwise empty POST body.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("", "")
                .build();
        Request request = new Request.Builder()
                .url("https://api.example/Api/User/GetH5List")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message.obtain(handler, 99).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body can be read only once, so it is kept as a string and parsed twice: once
                // as a JSONObject to reject non-JSON, then with Gson into the bean.
                String string = response.body().string();


                try {
                    JSONObject jb = new JSONObject(string);
                    Log.e("fenxiangjiekou", jb + "");

                } catch (JSONException e) {
                    e.printStackTrace();
                    Message.obtain(handler, 20).sendToTarget();
                    return;
                }

                Gson gson = new Gson();
                FenXiangBean rootBean = gson.fromJson(string, FenXiangBean.class);
                if (rootBean.getCode() == 1) {
                    FenXiangBean.DataBean data = rootBean.getData();
                    mXieyi_url = data.getX();
                    SharedPreferencesUtil.setMsg("yonghuxieyi", mXieyi_url);
                    Message.obtain(handler, 19).sendToTarget();
                } else {
                    Message.obtain(handler, 20).sendToTarget();
                }
            }
        });
    }

    private void initView() {
        mHuoqu_yanzhengma = (LinearLayout) findViewById(R.id.huoquyanzhengma);
        mHuoqu_yanzhengma.setOnClickListener(this);
        mMimadenglu = (TextView) findViewById(R.id.mimadenglu);
        mMimadenglu.setOnClickListener(this);
        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(this);
        mWenzi = (TextView) findViewById(R.id.textwenzi);
        mTel_shuru = (EditText) findViewById(R.id.shurushoujihao);
        mTel_shuru.addTextChangedListener(editclick);
        mWeixin_denglu = (ImageView) findViewById(R.id.weixindenglu);
        mQq_denglu = (ImageView) findViewById(R.id.qqdenglu);
        mWeixin_denglu.setOnClickListener(this);
        mQq_denglu.setOnClickListener(this);
        mYonghuxieyi = (TextView) findViewById(R.id.yonghuxieyi);
        mYonghuxieyi.setOnClickListener(this);
    }

    /**
     * Restyles the "get code" button as the phone field is edited. At exactly 11 characters it
     * hides the soft keyboard and switches to the highlighted background with white text. Any
     * other length restores the grey style.
     */
    TextWatcher editclick = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mTel_shuru.getText().length() == 11) {
                Log.e("changdu", mTel_shuru.getText().length() + "");
                Log.e("xiaojindou", "111");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                mHuoqu_yanzhengma.setBackgroundResource(R.drawable.denglubeijing17);
                mWenzi.setTextColor(Color.parseColor("#ffffff"));
            } else {
                mHuoqu_yanzhengma.setBackgroundResource(R.drawable.denglubeijing2);
                mWenzi.setTextColor(Color.parseColor("#919191"));
            }
        }
    };

    /**
     * Returns false for null, empty or non-11-character input, and as soon as any character is not
     * an ISO digit. Otherwise the result is whatever the mobile-prefix regex returns.
     */
    public static boolean isPhoneNumber(String phoneNo) {
        boolean flag = false;
        if (TextUtils.isEmpty(phoneNo) || phoneNo.length() != 11) {
        } else {
            for (int i = 0; i < 11; i++) {
                char temp = phoneNo.charAt(i);
                if (PhoneNumberUtils.isISODigit(temp)) {
                    flag = false;
                    continue;
                } else {
                    flag = false;
                    return flag;
                }
            }
            // The string must be a listed 3-digit prefix followed by exactly 8 digits. For
            // example, "13812345678" matches through 13[^4,\D] with 8, while "13491234567" fails
            // because 134(?!9) rejects the following 9 and 13[^4,\D] excludes 4.
            Pattern p = Pattern
                    .compile("^((13[^4,\\D])|(134(?!9))|(14[5,7])|(15[^4,\\D])|(17[3,6-8])|(18[0-9]))\\d{8}$");
            Matcher m = p.matcher(phoneNo);
            flag = m.matches();
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.yonghuxieyi:
                Intent intent2 = new Intent();
                intent2.setClass(this, YongHuXieyiActivity.class);
                intent2.putExtra("url_x", mXieyi_url);
                startActivity(intent2);
                break;
            case R.id.huoquyanzhengma:
                // The phone number is validated only on click, not while typing. The 11-character
                // styling in the watcher does not imply a valid number.
                boolean isPhone = isPhoneNumber(mTel_shuru.getText().toString());
                if (isPhone
                        == false) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (isPhone
                        == true) {
                    Intent intent = new Intent();
                    intent.setClass(this, YanZhengActivity.class);
                    intent.putExtra("tel", mTel_shuru.getText().toString());
                    startActivity(intent);
                }
                break;
            case R.id.mimadenglu:
                Intent intent1 = new Intent();
                intent1.setClass(this, MimaDengluActivity.class);
                startActivity(intent1);
                break;
            case R.id.weixindenglu:
                // The dialog is shown before authorization so it covers the SDK's round trip and
                // the following server login. It stays up until a handler code or an SDK error or
                // cancel dismisses it.
                loadingDialog.show();
                authorization(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.qqdenglu:
                loadingDialog.show();
                authorization(SHARE_MEDIA.QQ);
                break;
            default:
                break;
        }

    }

    /**
     * Asks Umeng for the user's profile on the chosen platform. The result arrives in onComplete
     * as a string map, and its fields are routed to loginWX or loginQQ. Errors and cancellations
     * only dismiss the dialog.
     */
    private void authorization(final SHARE_MEDIA share_media) {
        UMShareAPI.get(life.com.czc_jjq.OTUMApplication.getContext()).getPlatformInfo(this, share_media, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.e("zouzhelema", "765756765");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                Log.e("zhangjiedeshuju", map + "");
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    // A missing "unionid" becomes an empty string, so loginWX always receives a
                    // non-null unionid. The other map values are passed through as returned.
                    loginWX(map.get("unionid") == null ? "" : map.get("unionid"), map.get("screen_name"), map.get("profile_image_url"), map.get("openid"));
                } else if (share_media == SHARE_MEDIA.QQ) {
                    loginQQ(map.get("openid"), map.get("profile_image_url"), map.get("screen_name"));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.e("zouzhelema", "212121");
                loadingDialog.dismiss();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.e("zouzhelema", "545454545");
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * Records the login type, then posts openid, nickname and avatar URL to the QQ login endpoint.
     * Response code 0 copies data's name, q_openid, headimg and q_id into fields and sends 2. Code
     * 1 parses the full bean, saves the QQ profile, the login flag and the user's mobile to
     * preferences, and sends 3. Any other code or a JSON error sends 5, and a transport failure
     * sends 99.
     */
    private void loginQQ(String openid, String profile_image_url, String screen_name) {
        logType = "QQ";
        SharedPreferencesUtil.setMsg("logType", logType);

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("openid", openid)
                .addFormDataPart("nickname", screen_name)
                .addFormDataPart("headimgurl", profile_image_url)
                .build();
        Request request = new Request.Builder()
                .url("https://api.example/index.php/Api/User/qq_login")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message.obtain(handler, 99).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String json = response.body().string();

                Log.e("weixinqqshuju", json);


                try {
                    JSONObject jb = new JSONObject(json);
                    Log.e("wei_xindenglu", jb + "");
                    // Both branches call SharedPreferencesUtil.setLogin(true) before the handler
                    // message, so the login flag is already set when the next screen opens.
                    if (jb.getInt("code") == 0) {
                        JSONObject data = jb.getJSONObject("data");
                        SharedPreferencesUtil.setLogin(true);
                        mQ_username = data.getString("name");
                        mQ_open_id = data.getString("q_openid");
                        mQ_headimg = data.getString("headimg");
                        mQ_id = data.getString("q_id");
                        mQ_idid = data.getString("q_id");
                        Message.obtain(handler, 2).sendToTarget();
                    } else if (jb.getInt("code") == 1) {

                        // The body has already been checked to be JSON with code 1, so Gson is
                        // parsing the same payload into typed beans for the nested qq and user
                        // objects.
                        Gson gson = new Gson();
                        QqShuJuBean rootBean = gson.fromJson(json, QqShuJuBean.class);
                        if (rootBean.getCode() == 1) {
                            QqShuJuBean.DataBean data1 = rootBean.getData();
                            mQq = data1.getQq();
                            mUser1 = data1.getUser();
                            SharedPreferencesUtil.setLogin(true);
                            SharedPreferencesUtil.setMsg("q_username", mQq.getName());
                            SharedPreferencesUtil.setMsg("q_open_id", mQq.getQ_openid());
                            SharedPreferencesUtil.setMsg("q_headimg", mQq.getHeadimg());
                            SharedPreferencesUtil.setMsg("q_idid", mQq.getQ_id());
                            SPUtils.saveString(LoginXinActivity.this,"q_id",mQq.getQ_id());
                            SPUtils.saveString(LoginXinActivity.this,"denglu","1");
                            SharedPreferencesUtil.setMsg("user_tel", mUser1.getMobile());
                            Message.obtain(handler, 3).sendToTarget();

                        }
                    } else {
                        Message.obtain(handler, 5).sendToTarget();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Message.obtain(handler, 5).sendToTarget();
                }
            }
        });

    }

    /**
     * Mirrors loginQQ for WeChat and also sends unionid. Code 0 fills the mWx_ fields from data's
     * name, wx_openid, headimg and w_id and sends 0. Code 1 saves the WeChat profile, the login
     * flag and the mobile to preferences and sends 1. Any other code or a JSON error sends 5, and
     * a failure sends 99.
     */
    private void loginWX(String unionid, String screen_name, String profile_image_url, String openid) {
        Log.e("shujuyuantou", openid);
        Log.e("shujuyuantou", screen_name);
        Log.e("shujuyuantou", profile_image_url);
        Log.e("shujuyuantou", unionid);
        logType = "WEIXIN";
        SharedPreferencesUtil.setMsg("logType", logType);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("openid", openid)
                .addFormDataPart("nickname", screen_name)
                .addFormDataPart("headimgurl", profile_image_url)
                .addFormDataPart("unionid", unionid)
                .build();
        Request request = new Request.Builder()
                .url("https://api.example/index.php/Api/User/wechat_login")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message.obtain(handler, 99).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String json = response.body().string();

                Log.e("weixinqqshuju", json);

                try {
                    JSONObject jb = new JSONObject(json);
                    Log.e("wei_xindenglu", jb + "");
                    // mWx_id and mWx_idid are both taken from "w_id", so the screen opened by
                    // handler code 0 receives the same value under two extra keys.
                    if (jb.getInt("code") == 0) {
                        JSONObject data = jb.getJSONObject("data");
                        SharedPreferencesUtil.setLogin(true);
                        mWx_username = data.getString("name");
                        mWx_open_id = data.getString("wx_openid");
                        mWx_headimg = data.getString("headimg");
                        mWx_idid = data.getString("w_id");
                        mWx_id = data.getString("w_id");
                        Log.e("weixinshuju", mWx_id);
                        Log.e("weixinshuju", mWx_idid);
                        Log.e("weixinshuju", mWx_headimg);
                        Log.e("weixinshuju", mWx_open_id);
                        Log.e("weixinshuju", mWx_username);
                        Message.obtain(handler, 0).sendToTarget();
                    } else if (jb.getInt("code") == 1) {

                        Gson gson = new Gson();
                        WxShuJuBean rootBean = gson.fromJson(json, WxShuJuBean.class);
                        if (rootBean.getCode() == 1) {
                          Log.e("lailebaobeiu","11111");
                            mData = rootBean.getData();
                            mWx = mData.getWx();
                            mUser = mData.getUser();
                            SharedPreferencesUtil.setLogin(true);
                            SharedPreferencesUtil.setMsg("wx_username", mWx.getName());
                            SharedPreferencesUtil.setMsg("wx_open_id", mWx.getWx_openid());
                            SharedPreferencesUtil.setMsg("wx_headimg", mWx.getHeadimg());
                            SharedPreferencesUtil.setMsg("wx_idid", mWx.getW_id());
                            SPUtils.saveString(LoginXinActivity.this,"wx_id",mWx.getW_id());
                            SPUtils.saveString(LoginXinActivity.this,"denglu","1");
                            SharedPreferencesUtil.setMsg("user_tel", mUser.getMobile());
                            Message.obtain(handler, 1).sendToTarget();

                        }
                    } else {
                        Message.obtain(handler, 5).sendToTarget();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Message.obtain(handler, 5).sendToTarget();
                }
            }
        });

    }


    /**
     * Results from the WeChat or QQ authorization screens come back through this activity, so they
     * are forwarded to UMShareAPI for it to finish the authorization and call the listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Dispatches the codes sent by the network callbacks, always on the main thread. Codes 0 and 2
     * open the WeChat or QQ follow-up screen with the profile extras and keep this activity. Codes
     * 1 and 3 open MainActivity and finish. Code 5 only dismisses the dialog. Code 99 opens the
     * no-network screen and finishes.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Intent intent;
        switch (msg.what) {
            case 0:
                loadingDialog.dismiss();
                Log.e("jinlaima", "dengluchengg");
                Log.e("shujuyuanweixin", mWx_id);
                Log.e("shujuyuanweixin", mWx_idid);
                Log.e("shujuyuanweixin", mWx_headimg);
                Log.e("shujuyuanweixin", mWx_open_id);
                Log.e("shujuyuanweixin", mWx_username);
                intent = new Intent();
                intent.setClass(this, WeiXinDengluActivity.class);
                // Each extra is prefixed with "" so a null field is sent as the text "null" rather
                // than a null extra.
                intent.putExtra("mWx_idid", "" + mWx_idid);
                intent.putExtra("mWx_username", "" + mWx_username);
                intent.putExtra("mWx_open_id", "" + mWx_open_id);
                intent.putExtra("mWx_headimg", "" + mWx_headimg);
                intent.putExtra("mWx_id", "" + mWx_id);
                startActivity(intent);
                break;
            case 1:
                loadingDialog.dismiss();
                intent = new Intent();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case 2:
                loadingDialog.dismiss();
                intent = new Intent();
                intent.setClass(this, QqDengLuActivity.class);
                intent.putExtra("mQ_username", "" + mQ_username);
                intent.putExtra("mQ_open_id", "" + mQ_open_id);
                intent.putExtra("mQ_headimg", "" + mQ_headimg);
                intent.putExtra("mQ_id", "" + mQ_id);
                intent.putExtra("mQ_idid", "" + mQ_idid);
                startActivity(intent);
                break;
            case 3:
                loadingDialog.dismiss();
                intent = new Intent();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case 5:
                loadingDialog.dismiss();
                Log.e("zenmdaozhelai", "5555555");
                break;
            // Code 99 finishes the activity without dismissing the loading dialog, unlike the
            // other codes.
            case 99:
                intent = new Intent();
                intent.setClass(this, ZanWuWangluoActivity.class);
                startActivity(intent);
                finish();
                Toast.makeText(this, "暂无网络,请检查网络或稍后再试", Toast.LENGTH_LONG).show();
                break;
        }
        // Returning true marks every message as consumed, including codes with no case such as 19
        // and 20.
        return true;
    }
}
