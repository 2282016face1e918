/*
 * Loads the user's expired coupons once, when the page opens. guoqiZhanShi posts the form to the
 * CouponList endpoint with the saved PHPSESSID cookie. The reply is parsed into QuanBuGuoQiBean on
 * OkHttp's worker thread, and the list is stored in mData. A message code then reaches
 * handleMessage on the main looper. Code 1 means the reply parsed with code 1; it fills a
 * GuoQiyouhuiAdapter or shows the empty text. Code 2 covers a network failure, unparsable JSON and
 * any other code alike, and shows a toast.
 */
package life.com.czc_jjq.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.adapter.GuoQiyouhuiAdapter;
import life.com.czc_jjq.bean.QuanBuGuoQiBean;
import life.com.czc_jjq.util.SharedPreferencesUtil;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

//过期优惠券的页面
public class GuoQiYouHuiActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mRight;
    private ImageView mYou_tubiao;
    private ListView mListview;
    private TextView mKong;
    private Handler handler;
    private AlertDialog loadingDialog;
    private List<QuanBuGuoQiBean.DataBean> mData;
    private GuoQiyouhuiAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guoqiyouhui_activity);
        // The handler runs on the main looper, so handleMessage may touch the views posted to from
        // OkHttp's thread.
        handler = new Handler(getMainLooper(), this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        AlertDialog.Builder ABuilder = new AlertDialog.Builder(this, R.style.MyDialog);
        // The spinner is modal and cannot be cancelled. Both message codes dismiss it.
        loadingDialog = ABuilder.setView(dialogView).setCancelable(false).create();
        loadingDialog.setCancelable(false);
        initView();
        // initView must run first, because the reply's handler writes to the views it looks up.
        guoqiZhanShi();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mRight = (TextView) findViewById(R.id.tv_right);
        mYou_tubiao = (ImageView) findViewById(R.id.sandian);
        mBack.setOnClickListener(this);
        mTitle.setText("过期优惠券");
        mRight.setVisibility(View.GONE);
        mYou_tubiao.setVisibility(View.GONE);
        mListview = (ListView) findViewById(R.id.publish_lv);
        mKong = (TextView) findViewById(R.id.ll1);
    }

    //过期的优惠券：CouponList 的 t=2（有效的优惠券是 t=1）
    private void guoqiZhanShi() {
        loadingDialog.show();
        // A client is built per request: 15 s to connect and 20 s to read or write. Running out of
        // time arrives as onFailure.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("t", "2")
                .build();
        Request request = new Request.Builder()
                .url("https://hotel.example/index.php/Api/Hotel/CouponList")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure shares code 2 with a bad reply, so both show the same toast.
                Message.obtain(handler, 2).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as text; this happens on OkHttp's thread.
                String string = response.body().string();
                Gson gson = new Gson();
                QuanBuGuoQiBean rootBean = null;
                // A JsonSyntaxException is only logged. rootBean stays null and the reply takes
                // the code 2 path below.
                try {
                    rootBean = gson.fromJson(string, QuanBuGuoQiBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (rootBean != null && rootBean.getCode() == 1) {
                    // mData is written on the worker thread and read in handleMessage after the
                    // message below is delivered.
                    mData = rootBean.getData();
                    Message.obtain(handler, 1).sendToTarget();
                } else {
                    Message.obtain(handler, 2).sendToTarget();
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                loadingDialog.dismiss();
                // An empty list hides the ListView and shows the empty text instead.
                if (mData.isEmpty()) {
                    mListview.setVisibility(View.GONE);
                    mKong.setVisibility(View.VISIBLE);
                } else {
                    // The list loads only once, so the ListView is still visible from the layout
                    // and only the empty text needs hiding.
                    mKong.setVisibility(View.GONE);
                    adapter = new GuoQiyouhuiAdapter(this, mData);
                    mListview.setAdapter(adapter);
                }
                break;
            case 2:
                loadingDialog.dismiss();
                // The page keeps whatever the layout shows initially; this toast is the only sign
                // of failure.
                Toast.makeText(this, "数据请求失败,请稍后再试", Toast.LENGTH_SHORT).show();
                break;
        }
        // Returns true for every message code.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
