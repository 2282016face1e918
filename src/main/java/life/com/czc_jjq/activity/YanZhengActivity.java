/*
 * Logs a user in with an SMS code. onCreate takes the number from the tel extra, shows it, and at
 * once requests a code and starts the countdown. When the VerificationCodeView is filled,
 * jianchaYanZhengMa posts the number and code. Code 1 from handleMessage chains into
 * shoujihaoDenglu, whose result comes back as 3 (store the user and open MainActivity) or 4. Code
 * 2 means a wrong code, and 99 any network failure, which opens ZanWuWangluoActivity and closes
 * this page. The loading dialog stays up from the check through the login call.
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

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.bean.DengLuXinXiBean;
import life.com.czc_jjq.util.CountDownTimerUtils;
import life.com.czc_jjq.util.SPUtils;
import life.com.czc_jjq.util.SharedPreferencesUtil;
import life.com.czc_jjq.util.URLConstants;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//验证码登录的页面：LoginXinActivity 传来手机号 tel，发送验证码，输满验证码后校验并登录
public class YanZhengActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {

    private ImageView mBack;
    private TextView mShoujihaoxianshi;
    private VerificationCodeView verificationcodeview;
    private TextView daojishi;
    /**
     * Null if the starting intent has no tel extra; it is then shown and sent as is.
     */
    private String mTel;
    private Handler handler;
    protected AlertDialog loadingDialog;
    /**
     * Written on the OkHttp thread in shoujihaoDenglu just before message 3 is sent, and read only
     * in case 3. The order of those two steps is what makes it set when read.
     */
    private DengLuXinXiBean.DataBean xinxi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yanzheng_activity);
        // Main-looper handler, so every result is handled on the UI thread.
        handler = new Handler(getMainLooper(), this);
        // On Lollipop and later the layout is drawn under a transparent status bar instead of a
        // coloured one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        AlertDialog.Builder ABuilder = new AlertDialog.Builder(this, R.style.MyDialog);
        loadingDialog = ABuilder.setView(view).setCancelable(false).create();
        loadingDialog.setCancelable(false);

        // Must be read before initView, which displays mTel and captures it in the code listener.
        mTel = getIntent().getStringExtra("tel");
        initView();
        // Comes after initView because showYanZhengMa needs daojishi, which initView assigns.
        showYanZhengMa(daojishi, mTel, handler);
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(this);
        mShoujihaoxianshi = (TextView) findViewById(R.id.shoujihaoxianshi);
        mShoujihaoxianshi.setText(mTel);
        daojishi = (TextView) findViewById(R.id.daojishi);
        daojishi.setOnClickListener(this);
        verificationcodeview = (VerificationCodeView) findViewById(R.id.verificationcodeview);
        // Checking starts on its own when the view reports the code complete; there is no submit
        // button.
        verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                jianchaYanZhengMa(mTel, content);
            }
        });
    }

    //发送验证码，并在 daojishi 上开始60秒倒计时（倒计时结束后可再次点击发送）；没有网络时发 99 给 handler。
    //忘记密码（WangJiMiMaActivity）也用它
    static void showYanZhengMa(TextView daojishi, String tel, final Handler handler) {
        // 60000 ms in total with a 1000 ms interval gives 60 one-second ticks. The timer starts
        // before the request, so it runs even when sending fails.
        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(daojishi, 60000, 1000);
        mCountDownTimerUtils.start();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("mobile", tel)
                .build();
        Request request = new Request.Builder()
                .url(URLConstants.HUO_QU_YAN_ZHENG_MA)
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The meaning of 99 depends on the handler passed in: here it opens the no-network
                // page, while in WangJiMiMaActivity it only shows a toast.
                Message.obtain(handler, 99).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply is only logged; the handler hears nothing from a completed send,
                // whatever the server answered.
                String string = response.body().string();
                Log.e("yanzhengma", string);
            }
        });
    }

    //校验输入的验证码，正确后再登录
    private void jianchaYanZhengMa(String tel, String code) {
        // Shown here and left up through shoujihaoDenglu; it comes down only in cases 2, 3, 4 or
        // 99.
        loadingDialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("mobile", tel)
                .addFormDataPart("code", code)
                .build();
        Request request = new Request.Builder()
                .url(URLConstants.PAN_DUAN_YAN_ZHENG_MA)
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message.obtain(handler, 99).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jb = new JSONObject(string);
                    Log.e("jianchayanzhengma", jb + "");
                    // Only "code" equal to 1 accepts the code. Any other value sends 2, and so
                    // does a missing "code" or a body that is not JSON, because getInt or the
                    // parser throws JSONException.
                    if (jb.getInt("code") == 1) {
                        Message.obtain(handler, 1).sendToTarget();
                    } else {
                        Message.obtain(handler, 2).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message.obtain(handler, 2).sendToTarget();
                }
            }
        });
    }

    //验证码正确，用手机号登录（新手机号由服务器建立用户）
    private void shoujihaoDenglu(String tel) {
        // No dialog is shown here because the one from jianchaYanZhengMa is still up.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("mobile", tel)
                .build();
        Request request = new Request.Builder()
                .url(URLConstants.SHOUJI_DENGLU)
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message.obtain(handler, 99).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Gson gson = new Gson();
                // Stays null if Gson throws JsonSyntaxException, and that case falls to 4 together
                // with any reply whose code is not 1.
                DengLuXinXiBean rootBean = null;
                try {
                    rootBean = gson.fromJson(string, DengLuXinXiBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (rootBean != null && rootBean.getCode() == 1) {
                    xinxi = rootBean.getData();
                    Message.obtain(handler, 3).sendToTarget();
                } else {
                    Message.obtain(handler, 4).sendToTarget();
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // The dialog is kept up on purpose, since the login request starts next.
            case 1://验证码正确
                shoujihaoDenglu(mTel);
                break;
            case 2://验证码错误
                loadingDialog.dismiss();
                Toast.makeText(this, "验证码错误,请重新输入", Toast.LENGTH_SHORT).show();
                break;
            case 3://登录成功
                loadingDialog.dismiss();
                Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
                // Marks the login as denglu "1" in SPUtils and keeps the name, id and phone in
                // SharedPreferencesUtil. Setting_Activity empties these same keys on logout.
                SPUtils.saveString(this, "denglu", "1");
                SharedPreferencesUtil.setMsg("user_name", xinxi.getName());
                SharedPreferencesUtil.setMsg("user_id", xinxi.getUser_id());
                SharedPreferencesUtil.setMsg("user_tel", xinxi.getMobile());
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if a MainActivity is already in the task, the
                // activities above it, such as the login pages, are finished and it comes to the
                // front.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case 4://登录失败
                loadingDialog.dismiss();
                Toast.makeText(this, "登录失败,请重新登录", Toast.LENGTH_SHORT).show();
                break;
            case 99:
                loadingDialog.dismiss();
                Intent intent1 = new Intent();
                intent1.setClass(this, ZanWuWangluoActivity.class);
                startActivity(intent1);
                // This page finishes after opening the no-network page, so back from there does
                // not return to a half-finished login.
                finish();
                Toast.makeText(this, "暂无网络,请检查网络或稍后再试", Toast.LENGTH_LONG).show();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.daojishi://重新获取验证码
                // Uses the same handler, so a failed resend also arrives as 99 and leaves this
                // page.
                showYanZhengMa(daojishi, mTel, handler);
                break;
        }
    }
}
