/*
 * Sign-in screen that checks a mobile number and password locally and posts them to a
 * password-login endpoint, or signs in through WeChat or QQ using Umeng's UMShareAPI and forwards
 * the returned profile to a per-platform login endpoint. OkHttp callbacks run on worker threads,
 * so they only write results into fields or preferences and then post a numbered Message to a
 * Handler bound to the main looper. handleMessage turns each number into UI work: 1 and 2 for
 * password success or failure, 3 and 5 for a WeChat or QQ account sent on to a follow-up screen, 4
 * and 6 for WeChat or QQ signed straight in, 9 for a WeChat or QQ answer that fails, and 99 for a
 * network failure. Fields read in handleMessage must be written before the matching message is sent.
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
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import life.com.czc_jjq.R;
import life.com.czc_jjq.OTUMApplication;
import life.com.czc_jjq.bean.DengLuXinXiBean;
import life.com.czc_jjq.bean.QqShuJuBean;
import life.com.czc_jjq.bean.WxShuJuBean;
import life.com.czc_jjq.util.SPUtils;
import life.com.czc_jjq.util.SharedPreferencesUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//密码登录的页面
public class MimaDengluActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {

    private TextView mFanhuiyanzhengma;
    private TextView mWangjimima;
    private EditText mShoujihao;
    private EditText mMima;
    private LinearLayout mDenglu;
    private TextView mDengluwenzi;
    private ImageView mWeixindenglu;
    private ImageView mQqdenglu;
    /**
     * Built in onCreate on the main looper with this activity as its callback, so messages posted
     * from OkHttp threads reach handleMessage on the UI thread.
     */
    private Handler handler;
    /**
     * Shown before every login request and dismissed by the handleMessage cases or by a
     * third-party error or cancel.
     */
    protected AlertDialog loadingDialog;
    /**
     * Written by the password-login callback on a worker thread just before message 1 is sent;
     * case 1 reads it.
     */
    private DengLuXinXiBean.DataBean xinxi;
    private String mWx_idid;//微信的   w_id
    private String mWx_username;//微信的   name
    private String mWx_open_id;//微信的   wx_openid
    private String mWx_headimg;//微信的   headimg
    private String mWx_id;//微信的   w_id
    private String mQ_idid;//Qq的   q_id
    private String mQ_username;//Qq的   name
    private String mQ_open_id;//Qq的   q_openid
    private String mQ_headimg;//Qq的   headimg
    private String mQ_id;//Qq的   q_id
    /**
     * Set to "QQ" or "WEIXIN" when a third-party login starts and also saved to preferences under
     * "logType".
     */
    private String logType = null;
    private TextView mYonghuxieyi;
    /**
     * The WeChat and QQ beans below are filled only when the server answers with code 1.
     */
    private WxShuJuBean.DataBean mData;
    private WxShuJuBean.DataBean.WxBean mWx;
    private WxShuJuBean.DataBean.UserBean mUser;//微信的信息
    private QqShuJuBean.DataBean.QqBean mQq;
    private QqShuJuBean.DataBean.UserBean mUser1;//qq的信息

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mimadenglu);
        // Uses the main looper explicitly, so UI work in handleMessage is safe no matter which
        // thread sends the message.
        handler = new Handler(this.getMainLooper(), this);
        // setStatusBarColor and the system-bar flags need API 21, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Layout-fullscreen lets the content draw under the status bar, which the transparent
            // color below then shows through.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            // Without this flag the window does not draw the bar background, and setStatusBarColor
            // would have no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        //设置登录的弹窗，当正在登录的时候
        View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        AlertDialog.Builder ABuilder = new AlertDialog.Builder(this, R.style.MyDialog);
        // Not cancelable, so the back key cannot close the spinner while a request is in flight;
        // it is closed only in code.
        loadingDialog = ABuilder.setView(view)
                .setCancelable(false)
                .create();
        loadingDialog.setCancelable(false);
        // Runs after the handler and dialog exist, because the click paths set up there use both.
        inieView();
    }

    private void inieView() {
        mFanhuiyanzhengma = (TextView) findViewById(R.id.fanhuiyangzhengma);
        mFanhuiyanzhengma.setOnClickListener(this);
        mWangjimima = (TextView) findViewById(R.id.wangjimima);
        mWangjimima.setOnClickListener(this);
        mShoujihao = (EditText) findViewById(R.id.shoujihaoshuru);
        mMima = (EditText) findViewById(R.id.mimashuru);

        // Both fields get the watcher, so the button state is recomputed on phone and password
        // edits in either order.
        mShoujihao.addTextChangedListener(editclick);
        mMima.addTextChangedListener(editclick);
        mDenglu = (LinearLayout) findViewById(R.id.denglu);
        mDenglu.setOnClickListener(this);
        mDengluwenzi = (TextView) findViewById(R.id.dengluwenzi);
        mWeixindenglu = (ImageView) findViewById(R.id.weixindenglu);
        mQqdenglu = (ImageView) findViewById(R.id.qqdenglu);
        mWeixindenglu.setOnClickListener(this);
        mQqdenglu.setOnClickListener(this);

        ImageView back = (ImageView) findViewById(R.id.iv_back);
        // The back arrow closes this screen without starting another one.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mYonghuxieyi = (TextView) findViewById(R.id.yonghuxieyi);
        mYonghuxieyi.setOnClickListener(this);
    }

    //    判断是否是正确的手机号
    public static boolean isPhoneNumber(String phoneNo) {
        // Stays false for a null or empty input, because the whole check is skipped.
        boolean flag = false;
        if (!TextUtils.isEmpty(phoneNo)) {
            // An exact length of 11 is required before any other test runs.
            if (phoneNo.length() != 11) {
                return flag;
            }
            // Each of the 11 characters must be an ASCII digit 0 to 9, so signs, spaces or
            // full-width digits give false.
            for (int i = 0; i < 11; i++) {
                if (!PhoneNumberUtils.isISODigit(phoneNo.charAt(i))) {
                    return flag;
                }
            }
            // The number must start with one of the listed prefixes followed by digits up to 11 in
            // all; for example "14512345678" matches 14, 5, then eight digits, while "17412345678"
            // fails because 4 is not in 3 or 6 to 8.
            String expression = "^((13[^4,\\D])" +
                    "|(134(?!9))" +
                    "|(14[5,7])" +
                    "|(15[^4,\\D])" +
                    "|(17[3,6-8])" +
                    "|(18[0-9]))\\d{8}$";
            Pattern p = Pattern.compile(expression);
            Matcher m = p.matcher(phoneNo);
            flag = m.matches();
        }
        return flag;
    }


    @Override
    public void onClick(View v) {
        // Every branch either opens another screen or starts a login; the back arrow has its own
        // listener.
        switch (v.getId()) {
            case R.id.yonghuxieyi:
                Intent intent2 = new Intent();
                intent2.setClass(this, YongHuXieyiActivity.class);
                // Passes the agreement URL kept in preferences under "yonghuxieyi" as the "url_x"
                // extra.
                intent2.putExtra("url_x", SharedPreferencesUtil.getMsg("yonghuxieyi"));
                startActivity(intent2);
                break;
            case R.id.fanhuiyangzhengma:
                Intent intent = new Intent();
                intent.setClass(MimaDengluActivity.this, LoginXinActivity.class);
                startActivity(intent);
                break;
            case R.id.wangjimima:
                Intent intent1 = new Intent();
                intent1.setClass(MimaDengluActivity.this, WangJiMiMaActivity.class);
                startActivity(intent1);
                break;
            case R.id.weixindenglu:
                // The spinner is shown before the authorization screen opens and stays up until
                // the Umeng callback or the server reply closes it.
                loadingDialog.show();
                authorization(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.qqdenglu:
                loadingDialog.show();
                authorization(SHARE_MEDIA.QQ);
                break;
            case R.id.denglu:
                // Empty checks run first, then the format check, so a blank field never reaches
                // isPhoneNumber or the network.
                if (mShoujihao.getText().toString().isEmpty()) {
                    Toast.makeText(MimaDengluActivity.this, "请输入手机号或密码", Toast.LENGTH_SHORT).show();
                } else if (mMima.getText().toString().isEmpty()) {
                    Toast.makeText(MimaDengluActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    boolean phoneNumber = isPhoneNumber(mShoujihao.getText().toString());
                    if (!phoneNumber) {
                        Toast.makeText(MimaDengluActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    } else if (phoneNumber) {
                        // The raw field text is sent; the password is not trimmed or transformed.
                        dengLuGo(mShoujihao.getText().toString(), mMima.getText().toString());
                    }
                }
        }
    }

//    友盟的三方登录

    private void authorization(SHARE_MEDIA share_media) {
        // Uses the Umeng instance tied to the application and asks the platform for the user's
        // profile; the result arrives in the listener below.
        UMShareAPI.get(OTUMApplication.getContext())
                .getPlatformInfo(this, share_media, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                        Log.e("zouzhelema", "765756765");

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        Log.e("zhangjiedeshuju", "" + map);
                        // The platform decides which login endpoint is used; WeChat also passes
                        // the unionid (empty when the platform gives none), QQ sends only openid,
                        // avatar and nickname.
                        if (share_media == SHARE_MEDIA.WEIXIN) {
                            loginWX(map.get("unionid") == null ? "" : map.get("unionid"), map.get("screen_name"), map.get("profile_image_url"), map.get("openid"));
                        } else if (share_media == SHARE_MEDIA.QQ) {
                            loginQQ(map.get("openid"), map.get("profile_image_url"), map.get("screen_name"));
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        Log.e("zouzhelema", "212121");
                        // Error and cancel only close the spinner, so the user stays on this
                        // screen with no message.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        Log.e("zouzhelema", "545454545");
                        loadingDialog.dismiss();
                    }
                });

    }
    //请求第三方登录的，qq

    private void loginQQ(String openid, String profile_image_url, String screen_name) {

        // The login type is recorded before the request, so it is saved even when the request
        // later fails.
        logType = "QQ";

        SharedPreferencesUtil.setMsg("logType", logType);
        // A new client is built per call with a 15 second connect timeout and 20 second write and
        // read timeouts.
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
        // The session cookie is rebuilt from the PHPSESSID kept in preferences, so the server sees
        // the same session as other requests.
        Request request = new Request.Builder()
                .url("https://api.example/index.php/Api/User/qq_login")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" +
                        SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Any IOException, including a timeout or no connection, is reported as
                        // message 99.
                        Message.obtain(handler, 99).sendToTarget();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // The body can be read only once, so the same string is used for both the
                        // JSONObject and the Gson parse below.
                        String json = response.body().string();
                        Log.e("weixinqqshuju", json);
                        try {
                            JSONObject jb = new JSONObject(json);
                            Log.e("wei_xindenglu", jb + "");
                            // Code 0 marks the user as logged in, copies the data fields into mQ_*
                            // for the follow-up screen and sends message 5; any code other than 0
                            // or 1 sends message 9.
                            if (jb.getInt("code") == 0) {
                                JSONObject data = jb.getJSONObject("data");
                                SharedPreferencesUtil.setLogin(true);
                                mQ_username = data.getString("name");
                                mQ_open_id = data.getString("q_openid");
                                mQ_headimg = data.getString("headimg");
                                mQ_id = data.getString("q_id");
                                // q_id is stored in both mQ_id and mQ_idid, and both are passed to
                                // QqDengLuActivity.
                                mQ_idid = data.getString("q_id");

                                Message.obtain(handler, 5).sendToTarget();

                            } else if (jb.getInt("code") == 1) {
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
                                    SPUtils.saveString(MimaDengluActivity.this, "q_id", mQq.getQ_id());
                                    SPUtils.saveString(MimaDengluActivity.this, "denglu", "1");
                                    SharedPreferencesUtil.setMsg("user_tel", mUser1.getMobile());
                                    Message.obtain(handler, 6).sendToTarget();
                                }
                            } else {
                                Message.obtain(handler, 9).sendToTarget();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing key or malformed body ends here and sends message 9.
                            Message.obtain(handler, 9).sendToTarget();
                        }
                    }
                });

    }

    //请求第三方登录的，wei信
    private void loginWX(String unionid, String screen_name, String profile_image_url, String openid) {
        // The spinner is shown again here; it is already visible when this is reached from a
        // click.
        loadingDialog.show();
        Log.e("shujuyuantou", openid);
        Log.e("shujuyuantou", screen_name);
        Log.e("shujuyuantou", profile_image_url);
        Log.e("shujuyuantou", unionid);
        // Recorded before the request, as in the QQ path, so preferences hold "WEIXIN" even on
        // failure.
        logType = "WEIXIN";
        SharedPreferencesUtil.setMsg("logType", logType);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        // Same form as the QQ request plus the unionid field.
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
                .addHeader("Cookie", "PHPSESSID=" +
                        SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request)
                .enqueue(new Callback() {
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
                            // Code 0 copies the data fields into mWx_* and sends message 3, which
                            // opens the follow-up WeChat screen with them.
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
                                //走跳转登录的，第二部的页面
                                Message.obtain(handler, 3).sendToTarget();
                            } else if (jb.getInt("code") == 1) {
                                Gson gson = new Gson();
                                WxShuJuBean rootBean = gson.fromJson(json, WxShuJuBean.class);
                                if (rootBean.getCode() == 1) {
                                    Log.e("lailebaobeiu", "11111");
                                    mData = rootBean.getData();
                                    mWx = mData.getWx();
                                    mUser = mData.getUser();
                                    SharedPreferencesUtil.setLogin(true);
                                    SharedPreferencesUtil.setMsg("wx_username", mWx.getName());
                                    SharedPreferencesUtil.setMsg("wx_open_id", mWx.getWx_openid());
                                    SharedPreferencesUtil.setMsg("wx_headimg", mWx.getHeadimg());
                                    SharedPreferencesUtil.setMsg("wx_idid", mWx.getW_id());
                                    SPUtils.saveString(MimaDengluActivity.this, "wx_id", mWx.getW_id());
                                    SPUtils.saveString(MimaDengluActivity.this, "denglu", "1");
                                    SharedPreferencesUtil.setMsg("user_tel", mUser.getMobile());
                                    Message.obtain(handler, 4).sendToTarget();
                                }
                            } else {
                                Message.obtain(handler, 9).sendToTarget();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Message.obtain(handler, 9).sendToTarget();
                        }
                    }
                });

    }

    //发起请求，登录的
    private void dengLuGo(String shoujihao, String mima) {
        // The spinner stays up until message 1, 2 or 99 is handled.
        loadingDialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("mobile", shoujihao)
                .addFormDataPart("password", mima)
                .build();
        Request request = new Request.Builder()
                .url("https://api.example/index.php/Api/User/default_login")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" +
                        SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Message.obtain(handler, 99).sendToTarget();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String string = response.body().string();
                        Gson gson = new Gson();
                        gson.toJson(string);
                        // Only code 1 counts as success; every other code, including a wrong
                        // password, and an empty or unreadable body become message 2.
                        DengLuXinXiBean rootBean = null;
                        try {
                            rootBean = gson.fromJson(string, DengLuXinXiBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (rootBean != null && rootBean.getCode() == 1) {
                            // Stored before the message is sent, so case 1 finds it set when it
                            // runs.
                            xinxi = rootBean.getData();

                            Message.obtain(handler, 1).sendToTarget();
                        } else {
                            Message.obtain(handler, 2).sendToTarget();

                        }
                    }

                });
    }

    //接收子线程发送到时间，刷新呢UI
    @Override
    public boolean handleMessage(Message msg) {

        // Runs on the main thread; each case mirrors one outcome sent from the network callbacks.
        switch (msg.what) {
            case 1://登陆成功了
                loadingDialog.dismiss();
                Toast.makeText(MimaDengluActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setClass(MimaDengluActivity.this, MainActivity.class);
                // CLEAR_TOP removes any activities above an existing MainActivity in the task
                // instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Session values are saved from xinxi before the main screen starts, so it can
                // read them at once.
                SPUtils.saveString(MimaDengluActivity.this, "denglu", "1");
                SharedPreferencesUtil.setMsg("user_name", xinxi.getName());
                SharedPreferencesUtil.setMsg("user_id", xinxi.getUser_id());
                SharedPreferencesUtil.setMsg("user_tel", xinxi.getMobile());
                startActivity(intent);
                break;
            case 2:
                loadingDialog.dismiss();
                Toast.makeText(MimaDengluActivity.this, "登录失败,请重新登录", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                loadingDialog.dismiss();
                Log.e("jinlaima", "dengluchengg");
                Log.e("shujuyuanweixin", mWx_id);
                Log.e("shujuyuanweixin", mWx_idid);
                Log.e("shujuyuanweixin", mWx_headimg);
                Log.e("shujuyuanweixin", mWx_open_id);
                Log.e("shujuyuanweixin", mWx_username);
                Intent intent1 = new Intent();
                intent1.setClass(MimaDengluActivity.this, WeiXinDengluActivity.class);
                // Appending "" turns a null field into the text "null" rather than a missing
                // extra.
                intent1.putExtra("mWx_idid", mWx_idid + "");
                intent1.putExtra("mWx_username", mWx_username + "");

                intent1.putExtra("mWx_open_id", mWx_open_id + "");
                intent1.putExtra("mWx_headimg", mWx_headimg + "");
                intent1.putExtra("mWx_id", mWx_id + "");
                startActivity(intent1);
                break;
            case 4:
                // Preferences were already written in the network callback, so this case only
                // navigates.
                loadingDialog.dismiss();
                Intent intent2 = new Intent();
                intent2.setClass(MimaDengluActivity.this, MainActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                break;
            case 5:
                loadingDialog.dismiss();
                Intent intent3 = new Intent();
                intent3.setClass(MimaDengluActivity.this, QqDengLuActivity.class);
                intent3.putExtra("mQ_username", mQ_username + "");
                intent3.putExtra("mQ_open_id", mQ_open_id + "");
                intent3.putExtra("mQ_headimg", mQ_headimg + "");
                intent3.putExtra("mQ_id", mQ_id + "");
                intent3.putExtra("mQ_idid", mQ_idid + "");
                startActivity(intent3);
                break;
            case 6:
                loadingDialog.dismiss();
                Intent intent4 = new Intent();
                intent4.setClass(MimaDengluActivity.this, MainActivity.class);
                // Unlike cases 1 and 4, no CLEAR_TOP flag is set here.
                startActivity(intent4);
                break;
            case 9:
                loadingDialog.dismiss();
                Toast.makeText(MimaDengluActivity.this, "登录失败,请重新登录", Toast.LENGTH_SHORT).show();
                break;
            case 99:
                // The spinner is not dismissed here; this screen is closed and replaced by the
                // no-network screen.
                Intent intent5 = new Intent();
                intent5.setClass(MimaDengluActivity.this, ZanWuWangluoActivity.class);
                startActivity(intent5);
                finish();
                Toast.makeText(MimaDengluActivity.this, "暂无网络,请检查网络或稍后再试", Toast.LENGTH_LONG).show();
                break;
        }
        // Returns true for every message, including numbers with no case, so none are passed to
        // other handling.
        return true;
    }


    TextWatcher editclick = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled only when the phone has exactly 11 characters and the password
            // at least 8; for example 11 and 7 gives the grey #919191 text and an unclickable
            // button.
            if (mShoujihao.getText().toString().length() == 11 && mMima.getText().toString().length() >= 8) {
                mDenglu.setClickable(true);
                mDenglu.setBackgroundResource(R.drawable.denglubeijing17);
                mDengluwenzi.setTextColor(Color.parseColor("#ffffff"));
            } else {
                // setClickable(false) stops onClick from firing for this view until both lengths
                // are met.
                mDenglu.setClickable(false);
                mDenglu.setBackgroundResource(R.drawable.denglubeijing2);
                mDengluwenzi.setTextColor(Color.parseColor("#919191"));
            }
            // Tests the same condition with the operands swapped, so it always ends in the same
            // state as the block above.
            if (mMima.getText().toString().length() >= 8 && mShoujihao.getText().toString().length() == 11) {
                mDenglu.setClickable(true);
                mDenglu.setBackgroundResource(R.drawable.denglubeijing17);
                mDengluwenzi.setTextColor(Color.parseColor("#ffffff"));
            } else {
                mDenglu.setClickable(false);
                mDenglu.setBackgroundResource(R.drawable.denglubeijing2);
                mDengluwenzi.setTextColor(Color.parseColor("#919191"));
            }

        }
    };
}
