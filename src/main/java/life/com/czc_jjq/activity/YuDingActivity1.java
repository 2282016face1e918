/*
 * Runs the booking form for one room slot. onCreate reads the hotel id, room type, start and
 * length extras, and showYuDing posts them to the reserve endpoint; the reply fills in the hotel,
 * room, time and prices. The contact, coupon and stacking-coupon pickers report back through
 * onActivityResult, which updates the chosen values and makes showZongJia recompute the shown
 * total. Submitting first checks that room data has loaded and that name and phone are filled,
 * then posts the order with the chosen coupon ids and stack list; on success it opens the payment
 * page with the returned order fields. Network callbacks run off the main thread, so each one
 * stores its results in fields and sends a numbered Message for handleMessage: 1 room loaded, 2 no
 * room, 3 order made, 4 order failed, 99 network error.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.bean.YuDingJiuDianBean;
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
 * 预订页(时段房): 酒店 hotel_id、房型 type、开始时间 Begin(时间戳,秒)、时长 Long(秒) 由上一页传入;
 * 房间和价格来自 Hotel/reserve; 入住人可从常用联系人选(结果码 2), 优惠券(结果码 3), 叠加券(结果码 5);
 * 提交订单 Hotel/SubmitOrder 后进入支付页。午夜房 YuDingActivity2 只是标题不同。
 */
public class YuDingActivity1 extends AppCompatActivity implements View.OnClickListener, Handler.Callback {
    /**
     * Bound to the main looper with this activity as callback, so OkHttp worker-thread callbacks
     * hand all view work to handleMessage by message code.
     */
    private Handler handler;
    /**
     * Shown before each request; every message code that the callbacks send has a handleMessage
     * branch that dismisses it.
     */
    private AlertDialog loadingDialog;
    private ImageView mBack;
    private TextView mTitle;
    //酒店名 房型 时间
    private TextView mJiudianming;
    private TextView mFangxing;
    private TextView mShijian;
    //入住人
    private EditText mXingming;
    private EditText mDianhua;
    private TextView mChanglianxi;
    //优惠券 叠加券
    private TextView mYouhuijuan;
    private TextView mDiejiajuan;
    //房费 押金 总价
    private TextView mFangfei;
    private TextView mYajin;
    private TextView mZongjia;
    private TextView mTijiao;

    /**
     * Extras from the previous page, sent as strings to both endpoints; mLong is in seconds and is
     * divided by 3600 for display.
     */
    private String mHotel_id;
    private String mType;
    private String mBegin;
    private String mLong;
    /**
     * Set by the reserve callback just before message 1 and null until then, which is why submit
     * and the coupon recalculation check it first.
     */
    private YuDingJiuDianBean.DataBean mData;
    //所选优惠券
    private String mYouhuiPrice = "0";
    private String mCid = "";
    private String mIdid = "";
    //所选叠加券
    private String mDiejiaPrice = "0";
    /**
     * Replaced as a whole by the stacking-coupon picker's list and sent comma-joined as "stack";
     * it starts empty, so a plain order sends "".
     */
    private ArrayList<String> mStack = new ArrayList<>();
    //提交订单返回
    private String mOid;
    private String mOrder_id;
    private String mPrice;
    private String mFen;
    private String mMiao;
    private String mMsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuding_activity);
        handler = new Handler(Looper.getMainLooper(), this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        // Back presses can't cancel the dialog, so it goes away only when a handleMessage branch
        // dismisses it.
        loadingDialog = new AlertDialog.Builder(this, R.style.MyDialog).setView(view).setCancelable(false).create();
        loadingDialog.setCancelable(false);

        Intent intent = getIntent();
        mHotel_id = intent.getStringExtra("hotel_id");
        mType = intent.getStringExtra("type");
        mBegin = intent.getStringExtra("Begin");
        mLong = intent.getStringExtra("Long");

        // initView runs before the request so the view fields exist by the time the asynchronous
        // reply reaches handleMessage.
        initView();
        showYuDing();
    }

    /*** 标题: 时段房 / 午夜房*/
    protected String getBiaoti() {
        // Title hook; YuDingActivity2 overrides it with the midnight-room title and shares
        // everything else.
        return "时段房预订";
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        // The activity is the single click listener for back, contacts, coupon, stacking coupon
        // and submit, and onClick tells them apart by view id.
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mTitle.setText(getBiaoti());
        mJiudianming = (TextView) findViewById(R.id.yuding_jiudianming);
        mFangxing = (TextView) findViewById(R.id.yuding_fangxing);
        mShijian = (TextView) findViewById(R.id.yuding_shijian);
        mXingming = (EditText) findViewById(R.id.yuding_xingming);
        mDianhua = (EditText) findViewById(R.id.yuding_dianhua);
        mChanglianxi = (TextView) findViewById(R.id.yuding_changlianxi);
        mChanglianxi.setOnClickListener(this);
        mYouhuijuan = (TextView) findViewById(R.id.yuding_youhuijuan);
        mYouhuijuan.setOnClickListener(this);
        mDiejiajuan = (TextView) findViewById(R.id.yuding_diejiajuan);
        mDiejiajuan.setOnClickListener(this);
        mFangfei = (TextView) findViewById(R.id.yuding_fangfei);
        mYajin = (TextView) findViewById(R.id.yuding_yajin);
        mZongjia = (TextView) findViewById(R.id.yuding_zongjia);
        mTijiao = (TextView) findViewById(R.id.yuding_tijiao);
        mTijiao.setOnClickListener(this);
    }

    //房间和价格
    private void showYuDing() {
        loadingDialog.show();
        // A new client with a 15 s connect timeout and 20 s read/write timeouts is built for each
        // request.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        // The "" + prefix makes each value a String; a missing extra becomes the text "null".
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("HotelId", "" + mHotel_id)
                .addFormDataPart("type", "" + mType)
                .addFormDataPart("time", "" + mBegin)
                .addFormDataPart("long", "" + mLong)
                .build();
        Request request = new Request.Builder()
                .url(URLConstants.JIUDIAN_YU_DING)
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
                Log.e("yudingjiekou", string);
                Gson gson = new Gson();
                YuDingJiuDianBean rootBean = null;
                try {
                    rootBean = gson.fromJson(string, YuDingJiuDianBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Only a parsed body with code 1 counts as success; bad JSON (rootBean left null)
                // or any other code sends message 2, shown as no room for this slot.
                if (rootBean != null && rootBean.getCode() == 1) {
                    mData = rootBean.getData();
                    Message.obtain(handler, 1).sendToTarget();
                } else {
                    Message.obtain(handler, 2).sendToTarget();
                }
            }
        });
    }

    //提交订单
    private void tiJiaoDingDan() {
        loadingDialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        // Same slot fields as the reserve request, plus the guest's name and phone, coupon cid and
        // idid (empty when none was chosen), and the stack list joined with commas: ["a", "b"]
        // becomes "a,b".
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("HotelId", "" + mHotel_id)
                .addFormDataPart("type", "" + mType)
                .addFormDataPart("time", "" + mBegin)
                .addFormDataPart("long", "" + mLong)
                .addFormDataPart("name", mXingming.getText().toString())
                .addFormDataPart("tel", mDianhua.getText().toString())
                .addFormDataPart("cid", mCid)
                .addFormDataPart("idid", mIdid)
                .addFormDataPart("stack", TextUtils.join(",", mStack))
                .build();
        Request request = new Request.Builder()
                .url(URLConstants.TI_JIAO_DING_DAN)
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
                Log.e("tijiaodingdan", string);
                try {
                    JSONObject jb = new JSONObject(string);
                    // On code 1 the returned order fields are copied into members before message
                    // 3, which passes them on to the payment page.
                    if (jb.getInt("code") == 1) {
                        JSONObject data = jb.getJSONObject("data");
                        mOid = data.getString("oid");
                        mOrder_id = data.getString("order_id");
                        mPrice = data.getString("price");
                        mFen = data.getString("overtimefen");
                        mMiao = data.getString("overtimemiao");
                        Message.obtain(handler, 3).sendToTarget();
                    } else {
                        mMsg = jb.optString("msg");
                        Message.obtain(handler, 4).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mMsg = "";
                    Message.obtain(handler, 4).sendToTarget();
                }
            }
        });
    }

    //总价 = 房费(先用优惠券: cid 2 为折扣, 其余减金额; 再减叠加券; 不低于 0) + 押金
    private void showZongJia() {
        // Example: price 100 with cid "2" and coupon "8" gives 100 * 8 / 10 = 80; a stacking
        // amount of 30 leaves 50; a deposit of 50 gives a shown total of 100. With another cid and
        // coupon "20", the fee is 100 - 20 - 30 = 50.
        double fangfei = Double.parseDouble(mData.getPrice());
        if (mCid.equals("2")) {
            fangfei = fangfei * Double.parseDouble(mYouhuiPrice) / 10;
        } else {
            fangfei = fangfei - Double.parseDouble(mYouhuiPrice);
        }
        // The floor at 0 is applied only after both reductions, so coupons worth more than the
        // price give a room fee of 0, while the deposit is still added.
        fangfei = Math.max(0, fangfei - Double.parseDouble(mDiejiaPrice));
        double zong = fangfei + Double.parseDouble(mData.getYajin());
        // "0.##" drops trailing zeros: 150.0 shows "¥ 150" and 80.5 shows "¥ 80.5". The total is
        // only displayed; the order request sends coupon ids, and the payable price comes back
        // from the server.
        mZongjia.setText("¥ " + new DecimalFormat("0.##").format(zong));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.yuding_changlianxi:
                // All three pickers use request code 1; onActivityResult tells them apart by
                // result code instead (2 contact, 3 coupon, 5 stacking coupon).
                startActivityForResult(new Intent(this, ChangLianXiActivity.class), 1);
                break;
            case R.id.yuding_youhuijuan:
                startActivityForResult(new Intent(this, YouHuiJuanActivity.class), 1);
                break;
            case R.id.yuding_diejiajuan:
                startActivityForResult(new Intent(this, DieJiaJuanActivity.class), 1);
                break;
            case R.id.yuding_tijiao:
                // Checks run in order, so only the first missing item is reported, and no request
                // is sent until room data has loaded.
                if (mData == null) {
                    Toast.makeText(this, "房间信息获取失败,请稍后再试", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mXingming.getText().toString())) {
                    Toast.makeText(this, "请填写入住人姓名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mDianhua.getText().toString())) {
                    Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
                } else {
                    tiJiaoDingDan();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode rather than requestCode; any other code, including a cancelled
        // picker, leaves the form unchanged.
        switch (resultCode) {
            case 2:
                //常用联系人
                mXingming.setText(data.getStringExtra("name"));
                mDianhua.setText(data.getStringExtra("tel"));
                break;
            case 3:
                //优惠券
                mYouhuiPrice = data.getStringExtra("price");
                mCid = data.getStringExtra("cid");
                mIdid = data.getStringExtra("idid");
                // cid "2" marks a discount coupon, so "8" shows as "8折"; other coupons show as an
                // amount off, such as "-¥ 20".
                mYouhuijuan.setText(mCid.equals("2") ? mYouhuiPrice + "折" : "-¥ " + mYouhuiPrice);
                // If room data hasn't arrived yet, the choice is still kept in the fields and
                // included when handleMessage case 1 calls showZongJia.
                if (mData != null) {
                    showZongJia();
                }
                break;
            case 5:
                //叠加券
                mDiejiaPrice = data.getStringExtra("price");
                mStack = data.getStringArrayListExtra("stringng");
                mDiejiajuan.setText("-¥ " + mDiejiaPrice);
                if (mData != null) {
                    showZongJia();
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                loadingDialog.dismiss();
                mJiudianming.setText(mData.getTitle());
                mFangxing.setText(mData.getTname());
                // Integer division drops partial hours: 7200 seconds shows 2 and 5400 shows 1.
                long xiaoshi = Long.parseLong(mLong) / 3600;
                mShijian.setText(mData.getBeginstr() + " - " + mData.getEndstr() + "   " + xiaoshi + "小时");
                mFangfei.setText("¥ " + mData.getPrice());
                mYajin.setText("¥ " + mData.getYajin());
                showZongJia();
                break;
            case 2:
                loadingDialog.dismiss();
                Toast.makeText(this, "该时段暂无可订房间", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                //去支付
                loadingDialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(YuDingActivity1.this, ZhiFuYeMianActivity.class);
                intent.putExtra("page", "0");
                intent.putExtra("oid", mOid);
                intent.putExtra("dingdan_id", mOrder_id);
                intent.putExtra("kaishi", mData.getBeginstr() + "-" + mData.getEndstr());
                intent.putExtra("xiaoshi", Long.parseLong(mLong) / 3600 + "小时");
                intent.putExtra("jiage", mPrice);
                intent.putExtra("fen", mFen);
                intent.putExtra("miao", mMiao);
                intent.putExtra("chuang", mData.getTname());
                startActivity(intent);
                // finish removes the form from the back stack, so backing out of the payment page
                // doesn't return to it.
                finish();
                break;
            case 4:
                loadingDialog.dismiss();
                Toast.makeText(this, TextUtils.isEmpty(mMsg) ? "提交订单失败,请稍后再试" : mMsg, Toast.LENGTH_SHORT).show();
                break;
            case 99:
                loadingDialog.dismiss();
                Toast.makeText(this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                break;
        }
        // Returning true marks every message as handled by this callback.
        return true;
    }
}
