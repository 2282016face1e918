/*
 * Shows the settings page. Back closes it, help and about open plain dialogs, and logout posts to
 * the server and, on success, wipes the stored login. The request runs on an OkHttp thread and
 * reports through Message codes to handleMessage on the main looper. There, code 1 clears the
 * stored keys and closes the page, and code 2 shows a failure toast. The loading dialog goes up
 * just before the request and is taken down in handleMessage.
 */
package life.com.czc_jjq.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.czy1121.view.RoundButton;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import life.com.czc_jjq.BuildConfig;
import life.com.czc_jjq.R;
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

/**
 * 设置页面：帮助、关于我们、退出登录。
 * The views are bound by the hand-written Setting_Activity_ViewBinding (found by ButterKnife.bind by
 * its name), so this class carries no ButterKnife annotations.
 */
public class Setting_Activity extends AppCompatActivity implements Handler.Callback {

    /**
     * These bound views stay null until ButterKnife.bind runs in onCreate, so nothing may read
     * them before that.
     */
    RelativeLayout imgBack;
    TextView textView11;
    ImageView imageView15;
    RelativeLayout layoutHelp;
    TextView textView12;
    ImageView imageView16;
    RelativeLayout layoutAbout;
    RoundButton logout;
    LinearLayout activitySeetting;

    /**
     * Kept so onDestroy can release the view references that bind set.
     */
    private Unbinder unbinder;
    /**
     * Built on the main looper, so handleMessage runs on the UI thread even though the OkHttp
     * callbacks post from a background thread.
     */
    private Handler handler;
    protected AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seetting);
        // Must follow setContentView, since the binding looks its views up in the layout that was
        // just set.
        unbinder = ButterKnife.bind(this);
        handler = new Handler(getMainLooper(), this);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, which is why the white bar with
        // dark icons is applied only on M and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The progress dialog cannot be cancelled, so the user cannot dismiss it while the logout
        // request is in flight. Only handleMessage takes it down.
        View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        AlertDialog.Builder ABuilder = new AlertDialog.Builder(this, R.style.MyDialog);
        loadingDialog = ABuilder.setView(view).setCancelable(false).create();
        loadingDialog.setCancelable(false);
        // the binding routes only back, help and about to onViewClicked
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tuichuDenglu();
            }
        });
    }

    /**
     * Handles the back, help and about ids. Any other id falls through the switch and is ignored.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.layout_help:
                new AlertDialog.Builder(this)
                        .setTitle("帮助")
                        .setMessage("在首页地图或酒店列表中选择酒店和房间,选好入住时间后提交订单并支付即可。如有疑问请拨打客服电话 88888888。")
                        .setPositiveButton("知道了", null)
                        .show();
                break;
            case R.id.layout_about:
                new AlertDialog.Builder(this)
                        .setTitle("关于我们")
                        .setMessage(getString(R.string.app_name) + " 版本 " + BuildConfig.VERSION_NAME)
                        .setPositiveButton("知道了", null)
                        .show();
                break;
        }
    }

    //退出登录
    private void tuichuDenglu() {
        // Shown before the client is built, so the dialog covers the whole request, including a
        // connect that takes up to 15 seconds to time out.
        loadingDialog.show();
        // A new client is built for each call, with a 15 s connect timeout and 20 s write and read
        // timeouts. Running past any of them ends in onFailure, which sends code 2.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("", "")
                .build();
        // Sends the PHPSESSID value held by SharedPreferencesUtil as a cookie, so the request
        // belongs to the session the login pages used.
        Request request = new Request.Builder()
                .url(URLConstants.TUICHU_DENGLU)
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure and server refusal share code 2 and the same toast.
                Message.obtain(handler, 2).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jb = new JSONObject(string);
                    Log.e("tuichudenglu", jb + "");
                    // Only a reply whose "code" is 1 counts as logged out. Any other code sends 2.
                    // A body that is not JSON, or lacks "code", throws JSONException and also ends
                    // in 2.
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

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1://退出成功：清掉登录时存下的信息
                loadingDialog.dismiss();
                // Empties the keys that the login pages write. That covers denglu in SPUtils, the
                // user_* values, and the q_* and wx_* values that the QQ and WeChat binding pages
                // store with their pref prefix. It also sets the login flag to false.
                SPUtils.saveString(this, "denglu", "");
                SPUtils.saveString(this, "q_id", "");
                SPUtils.saveString(this, "wx_id", "");
                SharedPreferencesUtil.setLogin(false);
                SharedPreferencesUtil.setMsg("logType", "");
                SharedPreferencesUtil.setMsg("user_name", "");
                SharedPreferencesUtil.setMsg("user_id", "");
                SharedPreferencesUtil.setMsg("user_tel", "");
                SharedPreferencesUtil.setMsg("user_imag", "");
                SharedPreferencesUtil.setMsg("q_username", "");
                SharedPreferencesUtil.setMsg("q_open_id", "");
                SharedPreferencesUtil.setMsg("q_headimg", "");
                SharedPreferencesUtil.setMsg("q_idid", "");
                SharedPreferencesUtil.setMsg("wx_username", "");
                SharedPreferencesUtil.setMsg("wx_open_id", "");
                SharedPreferencesUtil.setMsg("wx_headimg", "");
                SharedPreferencesUtil.setMsg("wx_idid", "");
                Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();
                // Closes settings only after the keys are cleared, so the screen beneath does not
                // see a stale login.
                finish();
                break;
            case 2:
                loadingDialog.dismiss();
                Toast.makeText(this, "退出登录失败,请稍后再试", Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields so the destroyed activity's views are no longer referenced.
        unbinder.unbind();
    }
}
