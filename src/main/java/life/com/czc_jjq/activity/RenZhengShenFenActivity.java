/*
 * Collects a name and an ID number and submits them for real-name verification. A tap on
 * xiayiburenzheng first checks the trimmed ID with IDCard.IDCardValidate, and only a valid ID
 * leads to the multipart post of card_no and name. The OkHttp callback parses the JSON code off
 * the UI thread and forwards 1 or 2 to a main-looper Handler. On 1 the name and ID are stored for
 * RenZhengChengGongActivity, GeRenZiLiaoActivity opens with page "0" and this screen finishes; on
 * 2 a failure toast is shown.
 */
package life.com.czc_jjq.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import java.text.ParseException;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.util.IDCard;
import life.com.czc_jjq.util.LimitEditText;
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

public class RenZhengShenFenActivity extends AppCompatActivity implements View.OnClickListener,Handler.Callback {
    private ImageView mBack;
    private TextView mTitle;
    private TextView mRight;
    private ImageView mYou_tubiao;
    private TextView mXiayibu;
    private Handler handler;
    private LimitEditText mXingming;
    private EditText mShenfen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renzheng_activity);
        // The Handler is created before any request, so the network callback always has a
        // main-thread target.
        handler = new Handler(getMainLooper(), this);

        // From API 23 on, the status bar gets a white background and dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体颜色
        }

        initView();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mRight = (TextView) findViewById(R.id.tv_right);
        mYou_tubiao = (ImageView) findViewById(R.id.sandian);
        mBack.setOnClickListener(this);
        mTitle.setText("实名认证");
        mRight.setOnClickListener(this);
        mRight.setText("完成");
        mRight.setVisibility(View.GONE);
        mYou_tubiao.setOnClickListener(this);
        mYou_tubiao.setVisibility(View.GONE);
        mXiayibu = (TextView) findViewById(R.id.xiayiburenzheng);
        mXiayibu.setOnClickListener(this);
        mXingming = (LimitEditText) findViewById(R.id.renzhengxingming);
        mShenfen = (EditText) findViewById(R.id.renzhengshenfenzheng);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.xiayiburenzheng:
                try {
                    // Validation uses the trimmed text; if IDCardValidate throws ParseException,
                    // it is only logged, with no toast and no request.
                    boolean isIdCard = IDCard.IDCardValidate(mShenfen.getText().toString().trim());
                    if (!isIdCard){
                        Toast.makeText(RenZhengShenFenActivity.this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
                    }else{
                        if (isIdCard){
                            gerenRenZheng();
                        }
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * The fields are read again when the request is built, so the values sent are the current
     * text, not a snapshot from validation.
     */
    private void gerenRenZheng() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("card_no", mShenfen.getText().toString())
                .addFormDataPart("name", mXingming.getText().toString())
                .build();
        // The PHPSESSID cookie ties this request to the stored server session.
        Request request = new Request.Builder()
                .url("https://api.example/index.php/Api/User/user_true_low")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read once as a string, before the JSON is parsed.
                        String string = response.body().string();


                        try {
                            JSONObject jb = new JSONObject(string);
                            Log.e("shoujihaoshiduoshao", "" + jb);
                            // Only codes 1 and 2 send a message; any other code, a JSON error or
                            // onFailure sends nothing, so no toast appears.
                            if (jb.getInt("code") == 1) {
                                Message.obtain(handler, 1).sendToTarget();
                            } else if (jb.getInt("code") == 2){
                                Message.obtain(handler, 2).sendToTarget();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    public boolean handleMessage(Message msg) {
        // This runs on the main thread through the Handler, so it can touch views and show toasts.
        switch (msg.what){
            case 1:
                Toast.makeText(this,"实名认证成功",Toast.LENGTH_SHORT).show();
                startActivity(new Intent(RenZhengShenFenActivity.this,GeRenZiLiaoActivity.class).putExtra("page","0"));
                // Both values are stored in the same UI-thread pass that starts the next activity,
                // so they are saved before that screen can read them.
                SharedPreferencesUtil.setMsg("shiming_name",mXingming.getText().toString().trim());
                SharedPreferencesUtil.setMsg("shiming_shenfen",mShenfen.getText().toString());
                // Finishing removes the form from the back stack, so going back from
                // GeRenZiLiaoActivity does not return to it.
                finish();
                break;
            case 2:
                Toast.makeText(this,"实名认证申请失败,请稍后重试",Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }
}
