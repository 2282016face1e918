/*
 * Loads the signed-in user's orders and switches the screen between the list and the "no orders"
 * panel. showDingDan posts to DING_DAN_LIE_BIAO with the saved PHPSESSID cookie, and OkHttp runs
 * the call on a worker thread. The callback stores the parsed list in mData and posts a message
 * code to a main-looper Handler. handleMessage in this class then updates the views: 1 means a
 * parsed reply with code 1, 2 means any other reply and 99 means a network failure. The back arrow
 * and the back key both go through fanHui.
 */
package life.com.czc_jjq.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.adapter.DingDanLieBiaoAdapter;
import life.com.czc_jjq.bean.DingdanZhanshiBean;
import life.com.czc_jjq.util.SharedPreferencesUtil;
import life.com.czc_jjq.util.URLConstants;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 我的订单: Hotel/OrderList 的订单交给 DingDanLieBiaoAdapter; 取消订单或退押金成功后适配器调 shuaxinDingDan() 重新加载。
 * page: "shouye"(从首页一侧打开, 返回即关闭) 或 "wancheng"(从订单详情返回, 返回回到首页)。
 */
public class DingDanLieBiaoActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {
    private Handler handler;
    private AlertDialog loadingDialog;
    private ImageView mBack;
    private TextView mTitle;
    private ListView mListview;
    //没有订单
    private LinearLayout mMeiyouDingdan;
    private DingDanLieBiaoAdapter adapter;
    private List<DingdanZhanshiBean.DataBean> mData;
    private String mPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dingdanliebiao_activity);
        // The handler is bound to the main looper so that handleMessage, which touches views, runs
        // on the UI thread even though OkHttp's callbacks do not.
        handler = new Handler(Looper.getMainLooper(), this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        // This spinner cannot be cancelled and stays up for the whole request. Each of the three
        // handled message codes dismisses it.
        loadingDialog = new AlertDialog.Builder(this, R.style.MyDialog).setView(view).setCancelable(false).create();
        loadingDialog.setCancelable(false);
        // page may be absent. In that case fanHui just finishes, as for any value other than
        // "wancheng".
        mPage = getIntent().getStringExtra("page");

        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mTitle.setText("我的订单");
        mListview = (ListView) findViewById(R.id.dingdan_listview);
        mMeiyouDingdan = (LinearLayout) findViewById(R.id.ll1);

        showDingDan();
    }

    /*** 重新加载订单(适配器在取消订单、退押金成功后调用)*/
    public void shuaxinDingDan() {
        showDingDan();
    }

    private void showDingDan() {
        loadingDialog.show();
        // A new client is built for each load, with a 15 s connect timeout and 20 s read and write
        // timeouts. A timeout arrives as onFailure, which becomes message 99.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("", "")
                .build();
        Request request = new Request.Builder()
                .url(URLConstants.DING_DAN_LIE_BIAO)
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
                // This runs on OkHttp's thread. mData is written here and read in handleMessage
                // only after the message below has been delivered.
                String string = response.body().string();
                Log.e("dingdanliebiao", string);
                Gson gson = new Gson();
                DingdanZhanshiBean rootBean = null;
                // Malformed JSON leaves rootBean null and falls through to message 2. That is the
                // same path as a code other than 1, so the user sees the empty panel rather than
                // an error.
                try {
                    rootBean = gson.fromJson(string, DingdanZhanshiBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (rootBean != null && rootBean.getCode() == 1) {
                    mData = rootBean.getData();
                    Message.obtain(handler, 1).sendToTarget();
                } else {
                    Message.obtain(handler, 2).sendToTarget();
                }
            }
        });
    }

    private void fanHui() {
        // Calling equals on the literal keeps a null page safe. With CLEAR_TOP, an existing
        // MainActivity is brought forward and the activities above it are closed.
        if ("wancheng".equals(mPage)) {
            //回到首页
            Intent intent = new Intent(DingDanLieBiaoActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // Reached for every page value, so this screen always closes on back.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                fanHui();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not finish the
        // activity a second time on top of fanHui.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fanHui();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                loadingDialog.dismiss();
                // A reply with code 1 but a null or empty list is shown the same way as message 2.
                if (mData == null || mData.isEmpty()) {
                    mListview.setVisibility(View.GONE);
                    mMeiyouDingdan.setVisibility(View.VISIBLE);
                } else {
                    mMeiyouDingdan.setVisibility(View.GONE);
                    mListview.setVisibility(View.VISIBLE);
                    // Each load builds a new adapter, so a reload after a cancellation or refund
                    // replaces the old rows instead of adding to them.
                    adapter = new DingDanLieBiaoAdapter(DingDanLieBiaoActivity.this, mData);
                    mListview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            // No toast is shown here; the user sees only the empty panel.
            case 2:
                //没有订单
                loadingDialog.dismiss();
                mListview.setVisibility(View.GONE);
                mMeiyouDingdan.setVisibility(View.VISIBLE);
                break;
            // On a network failure the previous list or panel stays as it was, and only a toast
            // reports the failure.
            case 99:
                loadingDialog.dismiss();
                Toast.makeText(this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                break;
        }
        // Returns true for every message, including codes not listed above.
        return true;
    }
}
