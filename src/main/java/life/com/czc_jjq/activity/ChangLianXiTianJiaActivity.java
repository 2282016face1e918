/*
 * Collects a contact's name and mobile number, checks both on the device, and posts them to the
 * server's save-contact endpoint with the session id stored under PHPSESSID. The OkHttp callback
 * runs off the main thread, so it only parses the JSON reply and sends message 1 or 2 to a Handler
 * bound to the main looper. handleMessage then shows the toast and, on success, opens
 * ChangLianXiActivity and closes this screen.
 */
package life.com.czc_jjq.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import life.com.czc_jjq.R;
import life.com.czc_jjq.util.LimitEditText;
import life.com.czc_jjq.util.SharedPreferencesUtil;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangLianXiTianJiaActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mRight;
    private ImageView mYou_tubiao;
    private TextView mBaocun;
    /**
     * Bound to the main looper in onCreate, so that results from OkHttp's worker thread reach
     * handleMessage, where views and toasts may be touched.
     */
    private Handler handler;
    private LimitEditText mName;
    private EditText mShoujihao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tianjialianxi);
        handler=new Handler(getMainLooper(),this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//系统版本不低于6.0时，设置状态栏颜色
            Window window = getWindow();//得到window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//由窗口绘制系统栏背景
            window.setStatusBarColor(getResources().getColor(android.R.color.white));//改变状态栏颜色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//更改状态栏文字图标颜色
        }

        initView();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mRight = (TextView) findViewById(R.id.tv_right);
        mYou_tubiao = (ImageView) findViewById(R.id.sandian);
        mBack.setOnClickListener(this);
        mTitle.setText("添加联系人");
        mRight.setOnClickListener(this);
        mRight.setText("完成");
        // The shared title bar's right-hand text and icon are hidden here; only the bottom save
        // button submits.
        mRight.setVisibility(View.GONE);
        mYou_tubiao.setOnClickListener(this);
        mYou_tubiao.setVisibility(View.GONE);
        mBaocun = (TextView) findViewById(R.id.xiayibu_baocun);
        mBaocun.setOnClickListener(this);

        mName = (LimitEditText)findViewById(R.id.xingming_shuru);
        mShoujihao = (EditText) findViewById(R.id.shenfenzhenghao_shuru);
    }

    /**
     * Returns true only for exactly 11 ISO digits that also match the prefix pattern, and false
     * for null or empty input. Example: "13812345678" passes because 138 fits 13[^4,\D] and eight
     * digits follow. "13491234567" fails because 134 is accepted only when the next digit is not
     * 9.
     */
    public static boolean isPhoneNumber(String phoneNo) {
        if (TextUtils.isEmpty(phoneNo) || phoneNo.length() != 11) {
            return false;
        } else {
            // The digit loop rejects letters and symbols before the regex runs, so the literal
            // commas inside the character classes can never match.
            for (int i = 0; i < 11; i++) {
                if (!PhoneNumberUtils.isISODigit(phoneNo.charAt(i))) {
                    return false;
                }
            }
            Pattern p = Pattern
                    .compile("^((13[^4,\\D])|(134(?!9))|(14[5,7])|(15[^4,\\D])|(17[3,6-8])|(18[0-9]))\\d{8}$");
            Matcher m = p.matcher(phoneNo);
            return m.matches();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.xiayibu_baocun:
                // The phone check is computed first, but the name check is reported first, so when
                // both are wrong only the name toast appears.
                boolean phoneNumber = isPhoneNumber(mShoujihao.getText().toString());
                if (mName.getText().toString().length()<2){
                    Toast.makeText(this,"请输入正确姓名,最少2位",Toast.LENGTH_SHORT).show();
                }else if (!phoneNumber){
                    Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }else if (phoneNumber){
                    baocunLianXiRen();
                }
                break;
        }
    }

    /**
     * Builds a new client on each call, with a 15 s connect timeout and 20 s read and write
     * timeouts. Name and mobile are sent as multipart form fields, read from the inputs at the
     * moment of the click.
     */
    private void baocunLianXiRen() {
        //创建okHttpClient对象
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("name", mName.getText().toString())
                .addFormDataPart("mobile", mShoujihao.getText().toString())
                .build();
        final Request request = new Request.Builder()
                .url("https://hotel.example/index.php/Api/User/SaveUsuallyMan")
                .post(requestBody)//传参数、post请求
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();

        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp worker thread, so no views are touched here; body().string()
                // reads the whole reply once.
                String string = response.body().string();
                try {
                    JSONObject jb = new JSONObject(string);
                    Log.e("changlianxirenshuju", jb + "");
                    // Only codes 1 and 2 are acted on. Any other code, a missing code or a reply
                    // that is not JSON ends here without a message.
                    if (jb.getInt("code") == 1) {//添加联系人成功
                        Message.obtain(handler, 1).sendToTarget();//成功
                    } else if (jb.getInt("code") == 2) {
                        Message.obtain(handler, 2).sendToTarget();//失败
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(this,"添加联系人成功",Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this,ChangLianXiActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                finish();
                break;
            case 2:
                Toast.makeText(this,"添加联系人失败",Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }
}
