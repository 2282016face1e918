/*
 * Shows a coupon screen with two tabs backed by a NoscrollViewPager, plus per-tab counts fetched
 * from the network. onCreate styles the status bar, wires the views in initView and then calls
 * youhuijuanZhanShi. That method posts a form request asynchronously; its OkHttp callback parses
 * the reply with Gson on a background thread, stores both list sizes in fields and sends message
 * 1. handleMessage then writes the counts into the two tab labels on the main thread. A parse
 * failure or non-1 code sends message 2, which handleMessage ignores, and a network failure only
 * logs.
 */
package life.com.czc_jjq.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.adapter.MyPagerxiaoxiAdapter;
import life.com.czc_jjq.bean.QuanBuYouHuiJuanBean;
import life.com.czc_jjq.fragment.DiejiaJuanFragment;
import life.com.czc_jjq.fragment.YouhuiJuanFragment;
import life.com.czc_jjq.util.NoscrollViewPager;
import life.com.czc_jjq.util.SharedPreferencesUtil;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyYouHuiJuanActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {

    private NoscrollViewPager mViewPager;
    private List<Fragment> data;
    private YouhuiJuanFragment mYouhuiJuanFragment;
    private DiejiaJuanFragment mDiejiaJuanFragment;
    private ImageView mYou_tubiao;
    private TextView mRight;
    private TextView mTitle;
    private ImageView mBack;
    private TextView mDiejiajuanwenzi;
    private TextView mYouhuijuanwenzi;
    private RelativeLayout youhuijuandianji;
    private RelativeLayout diejiajuandianji;
    private Handler handler;
    private int mYouhuijuan_num;
    private int mDiejiajuan_num;
    private Handler mHandler;
    private TextView youhuijuanshuliang;
    private TextView diejiajuanshuliang;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youhuijuan_activity);
        // The main looper makes handleMessage run on the UI thread, which is required because the
        // OkHttp callback runs off it.
        handler = new Handler(getMainLooper(), this);
        // The light-status-bar flag needs API 23 (M); setStatusBarColor needs API 21, so one M
        // check covers both calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // 由窗口绘制系统状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            //设置状态栏字体的颜色且状态栏背景色为白色字体颜色为黑色
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // initView must run first because handleMessage writes into the count labels that initView
        // looks up.
        initView();
        youhuijuanZhanShi();
    }


    private void youhuijuanZhanShi() {
        // A new client is built for each call, with a 15 s connect timeout and 20 s write and read
        // timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        // The multipart form carries a single field, t=1.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("t", "1")
                .build();
        Request request = new Request.Builder().url("https://coupon-api.example/index.php/Api/Hotel/CouponList")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        // enqueue returns at once, and the callbacks run on an OkHttp worker thread. They touch no
        // views; results reach the UI only through the fields and the handler.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

            // On failure no message is sent, so the count labels keep their layout text.
            @Override public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so it is read once and the same text feeds both the
                // JSONObject log and Gson.
                String string = response.body().string();
                Log.e("shilitaohua", string);
                try {
                    // This parse only feeds the log line; a JSONException is caught and the Gson
                    // step still runs.
                    JSONObject jb = new JSONObject(string);
                    Log.e("youhuijuanjiekou", jb + "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                QuanBuYouHuiJuanBean rootBean = null;
                try {
                    // A JsonSyntaxException leaves rootBean null, which leads to message 2 below.
                    rootBean = gson.fromJson(string, QuanBuYouHuiJuanBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Only code 1 counts as success. For example, 3 coupons and 1 stack entry set the
                // fields to 3 and 1, and the labels become "(3)" and "(1)".
                if (rootBean != null && rootBean.getCode() == 1) {
                    QuanBuYouHuiJuanBean.DataBean data1 = rootBean.getData();
                    List<QuanBuYouHuiJuanBean.DataBean.CouponBean> coupon = data1.getCoupon();
                    // Both fields are assigned before the message is sent, so handleMessage reads
                    // the new counts.
                    mYouhuijuan_num = coupon.size();
                    List<QuanBuYouHuiJuanBean.DataBean.StackBean> stack = data1.getStack();
                    mDiejiajuan_num = stack.size();
                    Message.obtain(handler, 1).sendToTarget();
                } else {
                    // Code 2 falls to the default branch of handleMessage, so a failed reply
                    // changes nothing on screen.
                    Message.obtain(handler, 2).sendToTarget();
                }
            }
        });
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mRight = (TextView) findViewById(R.id.tv_right);
        mYou_tubiao = (ImageView) findViewById(R.id.sandian);
        mBack.setOnClickListener(this);
        mTitle.setText("红包");
        mRight.setOnClickListener(this);
        mRight.setText("完成");
        // The text is set to "完成" but the view is hidden; its clicks reach onClick's default
        // branch.
        mRight.setVisibility(View.GONE);
        mYou_tubiao.setOnClickListener(this);
        mYou_tubiao.setVisibility(View.GONE);
        //找到viewpager
        mViewPager = (NoscrollViewPager) findViewById(R.id.viewpager);
        //把fragment和viewpage关联在一起
        data = new ArrayList<Fragment>();
        // The fragment fields start null, so the fragments are created here. Page 0 is the coupon
        // fragment and page 1 the stack fragment, matching the indexes used in onClick.
        if (mYouhuiJuanFragment != null) data.add(mYouhuiJuanFragment);
        else {
            mYouhuiJuanFragment = new YouhuiJuanFragment();
            data.add(mYouhuiJuanFragment);
        }
        if (mDiejiaJuanFragment != null) data.add(mDiejiaJuanFragment);
        else {
            mDiejiaJuanFragment = new DiejiaJuanFragment();
            data.add(mDiejiaJuanFragment);
        }
        mYouhuijuanwenzi = (TextView) findViewById(R.id.youhuijuanwenzi);
        mDiejiajuanwenzi = (TextView) findViewById(R.id.diejiajuanwenzi);
        youhuijuandianji = (RelativeLayout) findViewById(R.id.youhuijuandianji);
        youhuijuandianji.setOnClickListener(this);
        youhuijuanshuliang = (TextView) findViewById(R.id.youhuijuanshuliang);
        diejiajuandianji = (RelativeLayout) findViewById(R.id.diejiajuandianji);
        diejiajuandianji.setOnClickListener(this);
        diejiajuanshuliang = (TextView) findViewById(R.id.diejiajuanshuliang);
        mViewPager.setAdapter(new MyPagerxiaoxiAdapter(getSupportFragmentManager(), data));
        mViewPager.setCurrentItem(0);
        // A limit of 5 exceeds the two pages, so neither fragment is destroyed when switching
        // tabs.
        mViewPager.setOffscreenPageLimit(5);
        //禁止滑动切换页面
        mViewPager.noScroll = true;
    }

    @Override public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The counts are wrapped in parentheses and read from the fields the network
                // callback filled.
                youhuijuanshuliang.setText("(" + mYouhuijuan_num + ")");
                diejiajuanshuliang.setText("(" + mDiejiajuan_num + ")");
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Each tab branch selects its own text and count label together, deselects the other pair and
     * switches the page. The right text stays hidden on both tabs.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.youhuijuandianji:
                mYouhuijuanwenzi.setSelected(true);
                youhuijuanshuliang.setSelected(true);
                mDiejiajuanwenzi.setSelected(false);
                diejiajuanshuliang.setSelected(false);
                mViewPager.setCurrentItem(0);
                mRight.setVisibility(View.GONE);
                break;
            case R.id.diejiajuandianji:
                mYouhuijuanwenzi.setSelected(false);
                youhuijuanshuliang.setSelected(false);
                mDiejiajuanwenzi.setSelected(true);
                diejiajuanshuliang.setSelected(true);
                mViewPager.setCurrentItem(1);
                mRight.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
