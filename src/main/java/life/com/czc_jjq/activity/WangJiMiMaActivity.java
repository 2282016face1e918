/*
 * Resets a password by phone. The daojishi button sends a verification code and starts its
 * countdown through YanZhengActivity.showYanZhengMa. The confirm button checks the phone, code and
 * new password, and xiugaiMima then posts all three. The result comes back from the OkHttp thread
 * as a Message code to handleMessage on the main looper: 1 shows success and closes the page, 2
 * reports a rejected change, and 99 a network failure. The loading dialog that xiugaiMima shows is
 * taken down in each of those three cases.
 */
package life.com.czc_jjq.activity;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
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

//忘记密码的页面：手机号收验证码，设置新密码
public class WangJiMiMaActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mRight;
    private ImageView mYou_tubiao;
    private EditText mShoujihao;
    private EditText mYanzhengma;
    private EditText mXinmima;
    private TextView daojishi;
    private TextView mQueding;
    private Handler handler;
    protected AlertDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wangjimima_activity);
        // Main-looper handler for the OkHttp callbacks. It is also passed to showYanZhengMa, so a
        // failed code request arrives here as 99.
        handler = new Handler(getMainLooper(), this);
        // The light status-bar flag exists only from API 23, so the white bar with dark icons is
        // limited to M and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The non-cancellable progress dialog keeps the user from dismissing it while the password
        // change is pending.
        View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        AlertDialog.Builder ABuilder = new AlertDialog.Builder(this, R.style.MyDialog);
        loadingDialog = ABuilder.setView(view).setCancelable(false).create();
        loadingDialog.setCancelable(false);
        initView();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mRight = (TextView) findViewById(R.id.tv_right);
        mYou_tubiao = (ImageView) findViewById(R.id.sandian);
        mBack.setOnClickListener(this);
        mTitle.setText("忘记密码");
        mRight.setVisibility(View.GONE);
        mYou_tubiao.setVisibility(View.GONE);
        mShoujihao = (EditText) findViewById(R.id.shoujihao_shuru);
        mYanzhengma = (EditText) findViewById(R.id.yanzhengma_shuru);
        mXinmima = (EditText) findViewById(R.id.xinmima_shuru);
        daojishi = (TextView) findViewById(R.id.daojishi);
        daojishi.setOnClickListener(this);
        mQueding = (TextView) findViewById(R.id.queding);
        mQueding.setOnClickListener(this);
    }

    //提交新密码
    private void xiugaiMima(String tel, String code, String mima) {
        // Shown before the client is built, so the dialog stays up for the whole request until
        // handleMessage receives 1, 2 or 99.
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
                .addFormDataPart("password", mima)
                .build();
        // Carries the same PHPSESSID cookie that showYanZhengMa sends with its code request.
        Request request = new Request.Builder()
                .url(URLConstants.XIU_GAI_MI_MA)
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only a failure to reach the server sends 99. Any reply, good or bad, goes
                // through onResponse.
                Message.obtain(handler, 99).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jb = new JSONObject(string);
                    Log.e("xiugaimima", jb + "");
                    // Only "code" equal to 1 sends 1. Any other value sends 2, and so does a body
                    // that is not JSON or lacks "code", because getInt then throws JSONException.
                    // So a wrong code and a malformed reply show the same toast.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.daojishi:
                // The number is checked before sending, so an invalid one neither starts the
                // countdown nor makes a request.
                if (!MimaDengluActivity.isPhoneNumber(mShoujihao.getText().toString())) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    YanZhengActivity.showYanZhengMa(daojishi, mShoujihao.getText().toString(), handler);
                }
                break;
            case R.id.queding:
                // The checks run in order, and only the first failure shows its toast. For
                // example, a valid phone, code "1234" and password "abc1234" (7 characters) stop
                // at the length check, and no request is sent.
                if (!MimaDengluActivity.isPhoneNumber(mShoujihao.getText().toString())) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (mYanzhengma.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (mXinmima.getText().toString().length() < 8) {
                    Toast.makeText(this, "请输入至少8位的新密码", Toast.LENGTH_SHORT).show();
                } else {
                    // The fields are read again here and sent exactly as typed, with no trimming.
                    xiugaiMima(mShoujihao.getText().toString(), mYanzhengma.getText().toString(), mXinmima.getText().toString());
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for every message, so each one counts as handled, including codes not
        // listed.
        switch (msg.what) {
            case 1://修改成功，回到密码登录
                loadingDialog.dismiss();
                Toast.makeText(this, "密码修改成功,请重新登录", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 2:
                loadingDialog.dismiss();
                Toast.makeText(this, "修改失败,请检查验证码", Toast.LENGTH_SHORT).show();
                break;
            // A 99 can come from xiugaiMima or from a failed code request. In the second case the
            // dialog was never shown, and dismiss then does nothing. Unlike YanZhengActivity, this
            // page only shows a toast and stays open.
            case 99:
                loadingDialog.dismiss();
                Toast.makeText(this, "暂无网络,请检查网络或稍后再试", Toast.LENGTH_LONG).show();
                break;
        }
        return true;
    }
}
