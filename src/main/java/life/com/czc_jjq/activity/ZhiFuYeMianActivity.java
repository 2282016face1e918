/*
 * Runs the payment screen for an order made on the booking page. onCreate fills in the price,
 * order number, time and room from extras and starts a countdown built from the fen and miao
 * extras. Tapping WeChat or Alipay posts order_id with the session cookie to the matching URL; the
 * worker callback stores the server's msg and sends message 2 when code is 1, or 1 otherwise.
 * handleMessage then either opens the completion page and finishes, or shows that payment is not
 * complete; 99 reports a network error. The timer only changes the countdown and status text, and
 * the payment buttons stay active after it ends.
 */
package life.com.czc_jjq.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.util.SharedPreferencesUtil;
import life.com.czc_jjq.util.URLConstants;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页: 金额 jiage、剩余支付时间 fen/miao、订单 dingdan_id、时间 kaishi/xiaoshi、房型 chuang 由上一页传入
 * 及订单 oid。微信支付 WechatPay/actionPays 或支付宝 Pay/AlipayGetNoneStr, 以 order_id 请求;
 * 回答 code 1 (已支付) 时打开支付完成页, 否则页面告诉用户支付未完成。
 */
public class ZhiFuYeMianActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {
    private Handler handler;
    private AlertDialog loadingDialog;
    private ImageView mBack;
    private TextView mTitle;
    private TextView mJiage;
    private TextView mFen;
    private TextView mMiao;
    private TextView mDingdanhao;
    private TextView mShijian;
    private TextView mChuang;
    private LinearLayout mWeixin;
    private LinearLayout mZhifubao;
    private TextView mZhuangtai;
    /**
     * Kept in a field so onDestroy can cancel it; otherwise ticks would keep writing to views of a
     * destroyed activity.
     */
    private CountDownTimer timer;

    private String mDingdan_id;
    private String mOid;
    /**
     * Written on the OkHttp thread before the message is sent, and read in handleMessage case 1.
     */
    private String mMsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhifuyemian_activity);
        handler = new Handler(Looper.getMainLooper(), this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        loadingDialog = new AlertDialog.Builder(this, R.style.MyDialog).setView(view).setCancelable(false).create();
        loadingDialog.setCancelable(false);

        // Views are bound before the extras are written into them.
        initView();
        Intent intent = getIntent();
        mDingdan_id = intent.getStringExtra("dingdan_id");
        mOid = intent.getStringExtra("oid");
        mJiage.setText("¥ " + intent.getStringExtra("jiage"));
        mDingdanhao.setText("订单号：" + mDingdan_id);
        mShijian.setText(intent.getStringExtra("kaishi") + "   " + intent.getStringExtra("xiaoshi"));
        mChuang.setText(intent.getStringExtra("chuang"));
        // Example: fen "14" and miao "30" give 14 * 60000 + 30 * 1000 = 870000 ms.
        daoJiShi(Integer.parseInt(intent.getStringExtra("fen")), Integer.parseInt(intent.getStringExtra("miao")));
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mTitle.setText("支付订单");
        mJiage = (TextView) findViewById(R.id.zhifu_jiage);
        mFen = (TextView) findViewById(R.id.zhifu_fen);
        mMiao = (TextView) findViewById(R.id.zhifu_miao);
        mDingdanhao = (TextView) findViewById(R.id.zhifu_dingdanhao);
        mShijian = (TextView) findViewById(R.id.zhifu_shijian);
        mChuang = (TextView) findViewById(R.id.zhifu_chuang);
        mWeixin = (LinearLayout) findViewById(R.id.zhifu_weixin);
        mWeixin.setOnClickListener(this);
        mZhifubao = (LinearLayout) findViewById(R.id.zhifu_zhifubao);
        mZhifubao.setOnClickListener(this);
        mZhuangtai = (TextView) findViewById(R.id.zhifu_zhuangtai);
    }

    //剩余支付时间
    private void daoJiShi(int fen, int miao) {
        timer = new CountDownTimer(fen * 60000 + miao * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Example: l = 125400 ms gives minute 2 and second 5, shown as "2" and "05".
                long minute = l / (60 * 1000);
                long second = (l - minute * (60 * 1000)) / 1000;
                mFen.setText(minute + "");
                mMiao.setText(second < 10 ? "0" + second : second + "");
            }

            @Override
            public void onFinish() {
                // onTick may last fire with time still left, so the display is set to 0 and 00
                // here when time runs out.
                mFen.setText("0");
                mMiao.setText("00");
                mZhuangtai.setText("支付已超时,请重新下单");
            }
        };
        timer.start();
    }

    //微信支付或支付宝
    private void zhiFu(String url) {
        loadingDialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("order_id", "" + mDingdan_id)
                .build();
        Request request = new Request.Builder()
                .url(url)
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
                String string = response.body().string();
                Log.e("zhifujiekou", string);
                // mMsg is reset for each reply so an older msg isn't shown; unparsable JSON leaves
                // paid false and the msg empty, which gives the plain "支付未完成" text.
                mMsg = "";
                boolean paid = false;
                try {
                    JSONObject jb = new JSONObject(string);
                    mMsg = jb.optString("msg");
                    // optInt returns 0 when code is missing, so only an explicit code 1 counts as
                    // paid.
                    paid = jb.optInt("code") == 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Message.obtain(handler, paid ? 2 : 1).sendToTarget();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.zhifu_weixin:
                zhiFu(URLConstants.WEIXIN_ZHIFU);
                break;
            case R.id.zhifu_zhifubao:
                zhiFu(URLConstants.ZHIFUBAO_ZHIFU);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //支付没有完成
                loadingDialog.dismiss();
                // The server's msg is appended to the status only when one came back.
                mZhuangtai.setText(TextUtils.isEmpty(mMsg) ? "支付未完成" : "支付未完成：" + mMsg);
                Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                //支付完成
                loadingDialog.dismiss();
                // oid and dingdan_id are passed on so the completion page can save them, and
                // finish keeps back from returning to this paid order.
                startActivity(new Intent(this, ZhiFuWanChengYeMianActivity.class)
                        .putExtra("oid", mOid).putExtra("dingdan_id", mDingdan_id));
                finish();
                break;
            case 99:
                loadingDialog.dismiss();
                Toast.makeText(this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Stops further ticks once the activity is gone.
            timer.cancel();
        }
    }
}
