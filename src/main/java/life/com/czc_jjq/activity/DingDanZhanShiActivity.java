/*
 * Shows one hotel order's details and drives the actions that fit its status. onCreate reads the
 * order ids from the launch intent (or, for page "3", from SharedPreferencesUtil), builds the
 * views, then starts two background OkHttp posts: one for the order details and one for a share
 * link. Every network callback runs off the main thread and only posts a Message, and
 * handleMessage on the main looper does all view work, so the message what codes form the contract
 * between them. Once details are shown, the text written on the bottom-bar buttons decides what
 * onClick does, so label text doubles as order state.
 */
package life.com.czc_jjq.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.bean.FenXiangBean;
import life.com.czc_jjq.bean.JiuDianDingdanzhanshiBean;
import life.com.czc_jjq.util.ActivityUtil;
import life.com.czc_jjq.util.HongbaoDialog;
import life.com.czc_jjq.util.RoundImageView;
import life.com.czc_jjq.util.SharedPreferencesUtil;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so the main-looper handler delivers here. Message codes: 0 details
 * loaded, 1 details failed or share link loaded, 2/3 delete succeeded/failed, 4/5 cancel
 * succeeded/failed, 6/7 deposit refund succeeded/failed; 99, posted when the share link fails, has
 * no case and is consumed with no effect.
 */
public class DingDanZhanShiActivity extends AppCompatActivity implements View.OnClickListener ,Handler.Callback{
    private ImageView ivBack;
    private RoundImageView cradImage;
    private TextView cradTextTitle;
    private TextView cradTextAddress;
    private TextView daohang;
    private TextView cradTextPoint;
    private TextView cradTextTime;
    private TextView cradTextName;
    private TextView cradTextName02;
    private TextView cradTextPhone;
    private TextView cradTextPhone02;
    private LinearLayout cradLlButton;
    private TextView lianxijiudian;
    private TextView lianxikefu;
    private LinearLayout cradLlLine;
    private TextView detailText;
    private TextView messageHose;
    private TextView fangfei;
    private TextView yajin;
    private TextView messageAll;
    private TextView zongjiaqian;
    private TextView textTongzhi;
    private String mOrderid;
    /**
     * Launch mode from the "page" extra: "1" and "0" carry ids in the intent, "3" reads them from
     * preferences; back navigation and the red-packet dialog also check it.
     */
    private String mPage;
    private TextView mXiadnashijian;
    private TextView mZhuangtai_xiamian;
    /**
     * Order key sent as "oid" to the details, cancel and delete endpoints, and forwarded to the
     * payment page.
     */
    private String mOid;
    private LinearLayout mDaojishi;
    /**
     * Minutes and seconds left to pay, as strings; set only when page is "1" and parsed when the
     * details status is "2".
     */
    private String mFen;
    private String mMiao;
    /**
     * Payment countdown started in handleMessage case 0 for status "2"; its ticks rewrite the
     * minute and second TextViews.
     */
    private CountDownTimer timer;
    private TextView mJutishijian;
    /**
     * Bound to the main looper so messages posted from OkHttp worker threads are handled on the UI
     * thread.
     */
    private Handler handler;
    private TextView mJutishijian_miao;
    private TextView mDibulan_wenzi;
    private LinearLayout mTwo_dibulan;
    private String mRuzhuma;
    /**
     * Order id sent as "order_id" to the share-link and deposit-refund endpoints, unlike mOid
     * which the other endpoints use.
     */
    private String mDingdan_id;
    private TextView dibuzhuangtai1;
    /**
     * Parsed order details; null until a successful details response, and read later by onClick
     * and the hotel-contact dialog.
     */
    private JiuDianDingdanzhanshiBean.DataBean mData;
    private TextView dibuzhuangtai2;
    private TextView dingdanbianhao;
    private TextView dingdanZhuangtai;
    /**
     * Non-cancelable progress dialog shown before each blocking request and dismissed only by a
     * handler case.
     */
    private AlertDialog loadingDialog;
    /**
     * With mXiaoshi, mJiage and mChuang, these come from the intent for page "1" only and are
     * passed through unchanged to the payment page.
     */
    private String mKaishi;
    private String mXiaoshi;
    private String mJiage;
    private String mChuang;
    private ImageView mDingdanhongbao;
    /**
     * Share URL from the share-link response; null until that request succeeds, and used when the
     * red-packet icon is tapped.
     */
    private String mFenxiangUrl;
    private FrameLayout mOne_dibulan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dingdanzhanshixin);
        // The second argument makes this activity the callback, so every message lands in
        // handleMessage.
        handler = new Handler(Looper.getMainLooper(),this);
        Intent intent = getIntent();
        mPage=intent.getStringExtra("page");
        // Every launch must pass a "page" extra; getStringExtra returns null when it is absent and
        // the equals call would throw. A page value other than "0", "1" or "3" leaves all ids
        // null.
        if(intent.getStringExtra("page").equals("1")){
            mOid=intent.getStringExtra("oid");
            mFen=intent.getStringExtra("fen");
            mMiao=intent.getStringExtra("miao");
            mRuzhuma=intent.getStringExtra("ruzhuma");
            mDingdan_id=intent.getStringExtra("dingdan_id");
            mKaishi=intent.getStringExtra("kaishi");
            mXiaoshi=intent.getStringExtra("xiaoshi");
            mJiage=intent.getStringExtra("jiage");
            mChuang=intent.getStringExtra("chuang");
        }else if(intent.getStringExtra("page").equals("0")){
            mOid=intent.getStringExtra("oid");
            mDingdan_id=intent.getStringExtra("dingdan_id");
            mRuzhuma=intent.getStringExtra("ruzhuma");
        }else if(intent.getStringExtra("page").equals("3")){
            Log.e("daolaile","1111111");
            //从支付成功页面跳过来
            mOid=SharedPreferencesUtil.getMsg("oidid");
            mDingdan_id=SharedPreferencesUtil.getMsg("orderid");
            ActivityUtil.getInstance().finishActivity(ZhiFuWanChengYeMianActivity.class);
            Log.e("daolaile",mOid);
        }

        // From API 23 the status bar is drawn white and the light-status-bar flag switches its
        // icons to dark so they stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //白色状态栏，深色状态栏图标
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The progress dialog is built from a custom layout and style; setCancelable(false) keeps
        // back presses from dismissing it while a request runs.
        View inflate = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        AlertDialog.Builder ABuilder = new AlertDialog.Builder(this, R.style.MyDialog);
        loadingDialog = ABuilder.setView(inflate).setCancelable(false).create();
        loadingDialog.setCancelable(false);
        // Order matters: views must exist before any handler message writes to them, and
        // loadingDialog must exist before showXiangQing shows it.
        initView();
        showXiangQing();
        showHongBaoFenxiang(mDingdan_id);
    }

    //获取红包分享链接
    private void showHongBaoFenxiang(String dingdan_id) {
        // Each request builds its own client with a 15 s connect timeout and 20 s write and read
        // timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        // The order id goes as a multipart form field named "order_id".
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("order_id", dingdan_id)
                .build();
        // The session is carried as a PHPSESSID cookie read from SharedPreferencesUtil, the same
        // way in every request here.
        Request request = new Request.Builder()
                .url("https://booking.example/Api/User/GetH5List").post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new  okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure posts 99, which handleMessage has no case for, so a failed share lookup
                // leaves the screen unchanged.
                Message.obtain(handler, 99).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in a string and reused for both
                // the log and Gson.
                String string = response.body().string();
                //打印json
                try {
                    // This JSON parse only logs the response; a JSONException here is swallowed
                    // and does not stop the Gson parse below.
                    JSONObject jb = new JSONObject(string);
                    Log.e("fenxiangjiekou", ""+jb);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                FenXiangBean rootBean = null;
                try {
                    // A JsonSyntaxException leaves rootBean null, which the next check treats as
                    // failure.
                    rootBean = gson.fromJson(string, FenXiangBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if(rootBean != null && rootBean.getCode()==1){
                    FenXiangBean.DataBean data = rootBean.getData();
                    // The URL is written on the OkHttp thread and read later on the UI thread when
                    // the icon is tapped. Success posts 1, whose handler case only dismisses the
                    // loading dialog.
                    mFenxiangUrl = data.getW();
                    Message.obtain(handler,  1).sendToTarget();
                }else {
                    Message.obtain(handler,  99).sendToTarget();
                }
            }
        });
    }
    private void showxianshiDialog() {
        Log.e("ijidadf", "9898");
        // Called from handleMessage case 0 when page is "3"; confirming the dialog opens the share
        // panel for a fixed recommendation page and then closes the dialog, while a non-confirm
        // click leaves it open.
        new HongbaoDialog(DingDanZhanShiActivity.this, R.style.dialog, "恭喜您获得15个折扣红包", new HongbaoDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    shareWeb("http://booking.example/index.php/Home/Index/recommend", "为你送上优惠券,5元立减享小憩时段房首单", "我一直使用小憩时段房,简单快捷,经济实惠,首次下单立减5元~");
                    dialog.dismiss();
                }
            }
        }).setTitle("提示").show();
    }

    private void showXiangQing() {
        Log.e("xiaofeiji", "2222222");
        // Shown on the UI thread before the request; handler case 0 or 1 dismisses it.
        loadingDialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        // Details are fetched by the "oid" field, so mOid must be set by onCreate before this
        // runs.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("oid", mOid)
                .build();
        Request request = new Request.Builder()
                .url("https://booking.example/index.php/Api/Hotel/OrderInfo").post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new  okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A network failure posts 1, which only dismisses the loading dialog and leaves
                // the layout unfilled.
                Message.obtain(handler, 1).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                //打印json
                try {
                    JSONObject jb = new JSONObject(string);
                    Log.e("dingdanlimiandeshuju", ""+jb);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                JiuDianDingdanzhanshiBean rootBean = null;
                try {
                    // Malformed JSON leaves rootBean null and falls to the failure message.
                    rootBean = gson.fromJson(string, JiuDianDingdanzhanshiBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Only a code of 1 counts as success; mData is assigned before the message is
                // posted, so handler case 0 always sees the new data.
                if(rootBean != null && rootBean.getCode()==1){
                    mData = rootBean.getData();
                    Message.obtain(handler,  0).sendToTarget();
                }else {
                    Message.obtain(handler,  1).sendToTarget();
                }

            }
        });
    }

    /**
     * Binds every view and registers this activity as click listener for the back, navigation,
     * contact, bottom-bar and red-packet views; onClick tells them apart by view id.
     */
    private void initView() {
        //返回按钮
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        //订单编号
        dingdanbianhao = (TextView) findViewById(R.id.dingdanbianhao);
        //订单状态
        dingdanZhuangtai = (TextView) findViewById(R.id.dingdan_zhuangtai);
        cradImage = (RoundImageView) findViewById(R.id.crad_image);
        cradTextTitle = (TextView) findViewById(R.id.crad_text_title);
        cradTextAddress = (TextView) findViewById(R.id.crad_text_address);
        daohang = (TextView) findViewById(R.id.daohang);
        daohang.setOnClickListener(this);
        cradTextPoint = (TextView) findViewById(R.id.crad_text_point);
        cradTextTime = (TextView) findViewById(R.id.crad_text_time);
        cradTextName = (TextView) findViewById(R.id.crad_text_name);
        cradTextName02 = (TextView) findViewById(R.id.crad_text_name02);
        cradTextPhone = (TextView) findViewById(R.id.crad_text_phone);
        cradTextPhone02 = (TextView) findViewById(R.id.crad_text_phone02);
        cradLlButton = (LinearLayout) findViewById(R.id.crad_ll_button);
        lianxijiudian = (TextView) findViewById(R.id.lianxijiudian);
        lianxijiudian.setOnClickListener(this);
        lianxikefu = (TextView) findViewById(R.id.lianxikefu);
        lianxikefu.setOnClickListener(this);
        cradLlLine = (LinearLayout) findViewById(R.id.crad_ll_line);
        detailText = (TextView) findViewById(R.id.d);
        messageHose = (TextView) findViewById(R.id.message_hose);
        fangfei = (TextView) findViewById(R.id.fangfei);
        yajin = (TextView) findViewById(R.id.yajin);
        messageAll = (TextView) findViewById(R.id.message_all);
        zongjiaqian = (TextView) findViewById(R.id.zongjiaqian);
        textTongzhi = (TextView) findViewById(R.id.text_tongzhi);
        //下单时间
        mXiadnashijian = (TextView) findViewById(R.id.xiadanshijian);
        //状态栏下面
        mZhuangtai_xiamian = (TextView) findViewById(R.id.zhuangtailanxiamian);
        //倒计时
        mDaojishi=(LinearLayout) findViewById(R.id.shijiandaojishi);
        //分
        mJutishijian= (TextView) findViewById(R.id.jutishijian);
        //秒
        mJutishijian_miao= (TextView) findViewById(R.id.jutishijian_miao);
        //取消订单
        dibuzhuangtai1= (TextView) findViewById(R.id.dibuzhuangtai_1);
        //立即支付
        dibuzhuangtai2= (TextView) findViewById(R.id.dibuzhuangtai_2);
        // Both bottom buttons share one listener and are distinguished later by their current
        // text, not by a fixed role.
        dibuzhuangtai1.setOnClickListener(this);
        dibuzhuangtai2.setOnClickListener(this);
        //底部栏
        mDibulan_wenzi = (TextView) findViewById(R.id.one_dibulan_wenzi);
        mOne_dibulan = (FrameLayout) findViewById(R.id.one_dibulan);
        // The single-button bar is clickable as a whole; its action depends on the text in
        // mDibulan_wenzi.
        mOne_dibulan.setOnClickListener(this);
        mTwo_dibulan = (LinearLayout) findViewById(R.id.two_dibulan);
        mDingdanhongbao = (ImageView) findViewById(R.id.dingdanhongbao);
        mDingdanhongbao.setOnClickListener(this);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK, which needs them to finish share flows that
        // return from another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 分享网页
     */
    private void shareWeb(String WebUrl, String title, String description) {
        // Builds a web share card with a drawable thumbnail, the given title and description, and
        // the target URL.
        UMImage thumb = new UMImage(this, R.drawable.xindelogo);
        UMWeb web = new UMWeb(WebUrl);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        web.setThumb(thumb);
        // Opens the share panel limited to the four listed platforms; the callback toasts the
        // outcome.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Toasts are posted through runOnUiThread so they run on the UI thread
                        // whichever thread the SDK calls back on.
                        DingDanZhanShiActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DingDanZhanShiActivity.this, " 分享成功 ", Toast
                                        .LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        DingDanZhanShiActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DingDanZhanShiActivity.this, share_media + " 分享失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        DingDanZhanShiActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DingDanZhanShiActivity.this, " 分享取消 ", Toast
                                        .LENGTH_SHORT).show();
                            }
                        });
                    }
                }).open();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; for the bottom-bar views the action then depends on their
        // displayed label, which handleMessage sets per status.
        switch (v.getId()){
            case R.id.iv_back :
                //返回按钮
                if (mPage.equals("3")){
                    //从支付完成页面跳过来的
                    Intent intent = new Intent();
                    // Both branches open the order list with page "wancheng" and
                    // FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing list
                    // instance; this activity is not finished here, unlike in onKeyDown.
                    intent.setClass(DingDanZhanShiActivity.this,DingDanLieBiaoActivity.class);
                    intent.putExtra("page", "wancheng");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(DingDanZhanShiActivity.this,DingDanLieBiaoActivity.class);
                    intent.putExtra("page", "wancheng");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                }
                break;
            //高德地图导航
            case R.id.daohang :
                //跳转到高德地图导航界面
                Intent intent = new Intent(DingDanZhanShiActivity.this,GaoDeDiTuActivity.class);
                // The map screen receives the address and hotel title as shown on screen, so it
                // gets empty text if details never loaded.
                String dizhi = cradTextAddress.getText().toString();
                intent.putExtra("name_diqu", dizhi);
                intent.putExtra("name_biaoti", cradTextTitle.getText().toString());
                startActivity(intent);
                break;
            case R.id.dingdanhongbao:
                // Shares mFenxiangUrl, which is null until the share-link request succeeds.
                shareWeb(mFenxiangUrl, "我发现了一个住酒店超省钱的办法", "小憩时段房，想怎么订就怎么订，领取折扣券，手慢就没了哦~");
                break;
            case R.id.lianxijiudian:
                //联系酒店
                dialogLianxiJiudian();
                break;
            case R.id.lianxikefu:
                //联系客服
                dialogLianxiKefu();
                break;
            case R.id.one_dibulan :
                // The action follows the bar text: "再次预定" opens the hotel page with mData's hotel
                // id, "退押金" requests a deposit refund, and any other text, such as the check-in
                // code, does nothing.
                if((mDibulan_wenzi.getText().toString()).equals("再次预定")){
                    //去预定
                    Toast.makeText(this, "去预定",Toast.LENGTH_SHORT).show();
                    Intent intent8 = new Intent();
                    intent8.setClass(DingDanZhanShiActivity.this,JiuDianXiangQingActivity.class);
                    // mData is read here, so this branch assumes the details have loaded.
                    intent8.putExtra("hotel_id", mData.getHotel_id());
                    intent8.putExtra("page", "1");
                    startActivity(intent8);
                }else if((mDibulan_wenzi.getText().toString()).equals("退押金")){
                    //退押金
                    tuiYaJin();
                }
                break;
            case R.id.dibuzhuangtai_1:
                //底部取消或删除订单
                if((dibuzhuangtai1.getText().toString()).equals("删除订单")){
                    // The left button reads "删除订单" for cancelled and refunded orders and for any
                    // order just cancelled here; any other text asks to cancel.
                    dialogShanchu();
                }else{
                    dialogQuxiao();
                }
                break;
            case R.id.dibuzhuangtai_2:
                //底部立即支付
                if((dibuzhuangtai2.getText().toString()).equals("立即支付")){
                    // "立即支付" opens the payment page; any other right-button text, such as "再次预定",
                    // opens the hotel page instead.
                    Toast.makeText(this, "去付款",Toast.LENGTH_SHORT).show();
                    Intent intent88 = new Intent();
                    intent88.setClass(DingDanZhanShiActivity.this,ZhiFuYeMianActivity.class);
                    intent88.putExtra("page", "0");
                    intent88.putExtra("oid", mOid);
                    intent88.putExtra("dingdan_id", mDingdan_id);
                    intent88.putExtra("kaishi", mKaishi);
                    intent88.putExtra("xiaoshi", mXiaoshi);
                    intent88.putExtra("jiage", mJiage);
                    // Remaining time is taken from the countdown TextViews as currently shown, so
                    // the payment page continues from the displayed minute and second rather than
                    // the original intent values.
                    intent88.putExtra("fen",mJutishijian.getText().toString());
                    intent88.putExtra("miao",mJutishijian_miao.getText().toString());
                    intent88.putExtra("chuang", mChuang);
                    startActivity(intent88);
                }else{
                    // Re-book path: opens hotel details with the hotel id from mData and page "1".
                    Toast.makeText(this, "去预定",Toast.LENGTH_SHORT).show();
                    Intent intent7 = new Intent();
                    intent7.setClass(DingDanZhanShiActivity.this,JiuDianXiangQingActivity.class);
                    intent7.putExtra("hotel_id", mData.getHotel_id());
                    intent7.putExtra("page", "1");
                    startActivity(intent7);
                }
                break;
        }
    }

    //监听返回键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always opens the order list with page "wancheng" and CLEAR_TOP and finishes this
        // activity; both branches do the same.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            //如果点击返回按钮
            if (mPage.equals("3")){
                //从支付完成页面跳过来的
                Intent intent = new Intent();
                intent.setClass(DingDanZhanShiActivity.this,DingDanLieBiaoActivity.class);
                intent.putExtra("page", "wancheng");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // finish() runs before the event is passed on, so the activity is already closing
                // when super handles the key.
                finish();
            }else{
                Intent intent = new Intent();
                intent.setClass(DingDanZhanShiActivity.this,DingDanLieBiaoActivity.class);
                intent.putExtra("page", "wancheng");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                finish();
            }
        }
        // Non-back keys and the back key both still reach the default handling.
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Requests a deposit refund for mDingdan_id; 6 reports success and 7 reports any failure,
     * including a network error, invalid JSON or a missing code.
     */
    private void tuiYaJin(){
        loadingDialog.show();
        Log.e("ideodod",mDingdan_id);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        // The refund endpoint is keyed by "order_id", not by oid.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("order_id", mDingdan_id)
                .build();
        Request request = new Request.Builder()
                .url("https://booking.example/index.php/Api/Pay/ReturnPay").post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new  okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Message.obtain(handler, 7).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("shujubudui", string  );
                //打印json
                try {
                    JSONObject jb = new JSONObject(string);
                    Log.e("xiaojindouxiuche", ""+jb);

                    // getInt throws JSONException if "code" is missing or not numeric, and the
                    // catch below maps that to failure message 7.
                    if(jb.getInt("code")==1){
                        Message.obtain(handler, 6).sendToTarget();
                    }else{
                        Message.obtain(handler, 7).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message.obtain(handler, 7).sendToTarget();
                }
            }
        });

    }

    /**
     * Confirmation before cancelling; only the positive button sends the request, and the negative
     * button or an outside tap just closes the dialog.
     */
    private void dialogQuxiao() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否要取消此订单");
        builder .setCancelable(true);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The request starts before the dialog is dismissed; its result arrives later through
        // handler message 4 or 5.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消订单
                quxiaoDingDan();
                dialog.dismiss();
            }
        });
        AlertDialog dialog1 = builder.create();
        dialog1.show();
    }

    /**
     * Cancels by mOid; the reply code 1 posts 4, and everything else, including a network failure
     * or unparsable JSON, posts 5.
     */
    private void quxiaoDingDan() {
        loadingDialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        // Same form and cookie pattern as the details request, so both endpoints receive the same
        // "oid" value.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("oid", mOid)
                .build();
        Request request = new Request.Builder()
                .url("https://booking.example/index.php/Api/Hotel/CancleOrder").post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new  okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Message.obtain(handler, 5).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                //打印json
                try {
                    JSONObject jb = new JSONObject(string);
                    Log.e("xiaojindouxiuche", ""+jb);

                    // A successful cancel is handled in place by case 4, which relabels the
                    // buttons rather than reloading details.
                    if(jb.getInt("code")==1){
                        Message.obtain(handler, 4).sendToTarget();
                    }else{
                        Message.obtain(handler, 5).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message.obtain(handler, 5).sendToTarget();
                }
            }
        });

    }

    /**
     * Confirmation before deleting; confirming calls shanchuDingDan, and cancelling or tapping
     * outside only closes the dialog.
     */
    private void dialogShanchu() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否要删除此订单");
        builder .setCancelable(true);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //删除订单
                shanchuDingDan();
                dialog.dismiss();
            }
        });
        AlertDialog dialog1 = builder.create();
        dialog1.show();
    }

    /**
     * Deletes by mOid; code 1 posts 2, which leaves for the order list, and any failure posts 3,
     * which only toasts.
     */
    private void shanchuDingDan() {
        loadingDialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("oid", mOid)
                .build();
        Request request = new Request.Builder()
                .url("https://booking.example/index.php/Api/Hotel/DelOrder").post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new  okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Message.obtain(handler, 3).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                //打印json
                try {
                    JSONObject jb = new JSONObject(string);
                    Log.e("xiaojindouxiuche", ""+jb );

                    // Same success rule as cancel: only an integer code of 1 counts.
                    if(jb.getInt("code")==1){
                        Message.obtain(handler, 2).sendToTarget();
                    }else{
                        Message.obtain(handler, 3).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message.obtain(handler, 3).sendToTarget();
                }
            }
        });

    }

    //对话框联系酒店
    private void dialogLianxiJiudian() {
        // The hotel number comes from mData, so this dialog needs the details to have loaded; the
        // number is read again when the positive button is tapped.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否联系该酒店:"+this.mData.getMobile());
        builder .setCancelable(true);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //处理联系店家
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mData.getMobile()));
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself, so no call permission is needed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        AlertDialog dialog1 = builder.create();
        dialog1.show();
    }
    //对话框联系客服
    private void dialogLianxiKefu() {
        // Same confirm-then-dial flow as the hotel dialog, but with a fixed support number instead
        // of one from mData.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否联系小憩客服:");
        builder .setCancelable(true);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+88888888));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        AlertDialog dialog1 = builder.create();
        dialog1.show();
    }
    // 1分钟 = 60000毫秒，  1秒钟 = 1000毫秒
    public int getTimems(int minute,int second){
        // Converts minutes and seconds to milliseconds for CountDownTimer; for example 14 and 30
        // give 840000 + 30000 = 870000. The math is int, so minutes must stay below 35792 or
        // minute*60000 overflows.
        int time_minute = minute*60000;
        int time_second = second*1000;
        return time_minute+time_second;
    }
    /**
     * Runs on the main looper for every posted code; unknown codes, such as 99, fall through the
     * switch, and the method always returns true to mark the message as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 0 :
                loadingDialog.dismiss();
                // The heading is a fixed prefix followed by the order id from the details.
                dingdanbianhao.setText("订单详情"+mData.getOrder_id());
                // The hotel image path is relative and is appended to the server's public folder
                // before Picasso loads it into the round image view.
                Picasso.with(DingDanZhanShiActivity.this).load("http://booking.example/Public/"+mData.getPath()).into(cradImage);
                cradTextTitle.setText(mData.getTitle());
                cradTextAddress.setText(mData.getAddress());
                cradTextPoint.setText(mData.getTname()+"   无早   有wifi和宽带");
                String duration = mData.getDuration();
                // duration must be a decimal string of seconds, or parseLong throws. Whole hours
                // come from integer division, so 7200 shows "2" and 5400 shows "1".
                long lon = Long.parseLong(duration);
                //求出小时数
                long xiaoshi =lon/3600;
                //把long类型转换为字符串类型
                String xiaoshi_str=String.valueOf(xiaoshi);
                // Begin and end values get ":00" appended; for example begin 14 and end 16 show
                // "14:00-16:00" followed by the hour count.
                cradTextTime.setText(mData.getBeginstr()+":00"+"-"+mData.getEndstr()+":00"+"     "+xiaoshi_str+"小时");
                cradTextName02.setText(mData.getLive_user());
                cradTextPhone02.setText(mData.getPhone());
                //下单时间
                mXiadnashijian.setText(mData.getTimestr());
                // Room price and deposit come from nested parts of the order info, while the total
                // uses the top-level price.
                fangfei.setText("¥ "+mData.getOrderInfo().getRoomprice().getPrice());
                yajin.setText("¥ "+mData.getOrderInfo().getYajin().getPrice());
                zongjiaqian.setText("¥ "+mData.getPrice());
                //根据redShow显示或隐藏红包入口
                if(mData.getRedShow()==1){
                    // A redShow of 1 shows the red-packet icon and 0 hides it; any other value
                    // leaves the layout default.
                    mDingdanhongbao.setVisibility(View.VISIBLE);
                }else if(mData.getRedShow()==0){
                    //隐藏
                    mDingdanhongbao.setVisibility(View.GONE);
                }

                // Status selects one layout branch; a status that matches none of them leaves both
                // bottom bars and the status texts as the layout defines them.
                if((mData.getStatus()).equals("2")){
                    // These parses need mFen and mMiao as numeric strings, which onCreate sets
                    // only for page "1"; null or non-numeric text makes parseInt throw.
                    int fen = Integer.parseInt(mFen);
                    int miao = Integer.parseInt(mMiao);
                    int totalMillis50 = getTimems(fen, miao);
                    // Ticks every 1000 ms from the total; onFinish is empty, so the last shown
                    // value stays when the time runs out.
                    timer  =new CountDownTimer(totalMillis50,1000) {
                        @Override
                        public void onTick(long millisUntilFinished50) {
                            // Splits the remaining time into days, hours, minutes and seconds; for
                            // example 870000 ms gives 0, 0, 14, 30. Only minutes and seconds are
                            // displayed, so any hours are dropped from the view.
                            long leave_day = millisUntilFinished50 / (1000 * 60 * 60 * 24);
                            long leave_hour = (millisUntilFinished50 - leave_day * (1000 * 60 * 60 * 24)) / (1000* 60 * 60);
                            long leave_minute = (millisUntilFinished50 - leave_day * (1000 * 60 * 60 * 24)- leave_hour * (1000 * 60 * 60))/ (1000* 60);
                            long leave_second = (millisUntilFinished50 - leave_day * (1000 * 60 * 60 * 24)- leave_hour * (1000 * 60 * 60)- leave_minute * (1000 * 60))/ 1000;
                            Log.e("casdadad","111111111");
                            mJutishijian.setText(""+leave_minute);
                            String length = leave_second + "";
                            // Pads single-digit seconds to two places, so 5 shows "05" and 30
                            // shows "30"; a seconds value is always 0 to 59, so one of the two
                            // branches always applies.
                            if (length.length() == 1) {
                                mJutishijian_miao.setText("0"+leave_second);
                            } else if (length.length() == 2) {
                                mJutishijian_miao.setText(leave_second+"");
                            }
                            Log.e("shishishi", leave_minute+"");
                            Log.e("shishishi",leave_second+"");
                        }

                        @Override
                        public void onFinish() {

                        }
                    };
                    // Status "2": shows the countdown and the two-button bar with cancel and pay
                    // labels, which steer the bottom-button clicks to cancel and payment.
                    timer.start();
                    //待支付
                    dingdanZhuangtai.setText("待支付");
                    mZhuangtai_xiamian.setVisibility(View.GONE);
                    mDaojishi.setVisibility(View.VISIBLE);
                    mOne_dibulan.setVisibility(View.GONE);
                    mTwo_dibulan.setVisibility(View.VISIBLE);
                    dibuzhuangtai1.setText("取消订单");
                    dibuzhuangtai2.setText("立即支付");
                }else if(((mData.getStatus()).equals("4"))||((mData.getStatus()).equals("11"))){
                    // Statuses "4" and "11" get the same cancelled layout, whose labels make the
                    // buttons delete and re-book.
                    dingdanZhuangtai.setText("已取消");
                    mZhuangtai_xiamian.setVisibility(View.VISIBLE);
                    mZhuangtai_xiamian.setText("订单已取消");
                    mDaojishi.setVisibility(View.GONE);
                    mOne_dibulan.setVisibility(View.GONE);
                    mTwo_dibulan.setVisibility(View.VISIBLE);
                    //删除订单
                    dibuzhuangtai1.setText("删除订单");
                    dibuzhuangtai2.setText("再次预定");
                }else if((mData.getStatus()).equals("5")){
                    // Status "5" shows only the single bar holding the check-in code; tapping it
                    // does nothing, because onClick matches neither label.
                    dingdanZhuangtai.setText("待入住");
                    mZhuangtai_xiamian.setVisibility(View.VISIBLE);
                    mZhuangtai_xiamian.setText("办理入住请提供预订时使用的证件（如：身份证/军官证/护照）即可");
                    mDaojishi.setVisibility(View.GONE);
                    mOne_dibulan.setVisibility(View.VISIBLE);
                    //入住码 ：
                    mDibulan_wenzi.setText("入住码 ："+mData.getLivenumstr());
                    mTwo_dibulan.setVisibility(View.GONE);
                }else if((mData.getStatus()).equals("6")){
                    //已入住
                    dingdanZhuangtai.setText("已入住");
                    // Status "6" shows the single bar as "再次预定", so tapping it opens the hotel
                    // page.
                    mZhuangtai_xiamian.setVisibility(View.VISIBLE);
                    mZhuangtai_xiamian.setText("押金会在退房时返回您支付的账户，祝您入住愉快。");
                    mDaojishi.setVisibility(View.GONE);
                    mOne_dibulan.setVisibility(View.VISIBLE);
                    mTwo_dibulan.setVisibility(View.GONE);
                    mDibulan_wenzi.setText("再次预定");
                }else if((mData.getStatus()).equals("8")){
                    //可退押金
                    dingdanZhuangtai.setText("已入住");
                    // Status "8" labels the single bar "退押金", so tapping it starts the refund
                    // request.
                    mZhuangtai_xiamian.setVisibility(View.VISIBLE);
                    mZhuangtai_xiamian.setText("押金会在退房时返回您支付的账户，祝您入住愉快。");
                    mDaojishi.setVisibility(View.GONE);
                    mOne_dibulan.setVisibility(View.VISIBLE);
                    mTwo_dibulan.setVisibility(View.GONE);
                    mDibulan_wenzi.setText("退押金");
                }else if((mData.getStatus()).equals("9")){
                    //押金退款中
                    dingdanZhuangtai.setText("已入住");
                    // Status "9" shows the refund-in-progress label on the single bar.
                    mZhuangtai_xiamian.setVisibility(View.VISIBLE);
                    mZhuangtai_xiamian.setText("押金会在退房时返回您支付的账户，祝您入住愉快。");
                    mDaojishi.setVisibility(View.GONE);
                    mOne_dibulan.setVisibility(View.VISIBLE);
                    mTwo_dibulan.setVisibility(View.GONE);
                    mDibulan_wenzi.setText("押金退款中");
                    // setClickable(false) is called after the listener was set, so it stays in
                    // force and taps on the bar are ignored.
                    mOne_dibulan.setClickable(false);
                }else if((mData.getStatus()).equals("10")){
                    //押金已退
                    dingdanZhuangtai.setText("已入住");
                    // Status "10" uses the two-button bar with delete on the left and a refunded
                    // label on the right.
                    mZhuangtai_xiamian.setVisibility(View.VISIBLE);
                    mZhuangtai_xiamian.setText("押金会在退房时返回您支付的账户，祝您入住愉快。");
                    mDaojishi.setVisibility(View.GONE);
                    mOne_dibulan.setVisibility(View.GONE);
                    mTwo_dibulan.setVisibility(View.VISIBLE);
                    dibuzhuangtai1.setText("删除订单");
                    dibuzhuangtai2.setText("押金已退");
                    // Disables the refunded label so it cannot fall into the re-book branch of
                    // onClick.
                    dibuzhuangtai2.setClickable(false);
                }
                // The red-packet dialog opens only on the page "3" launch and only after the
                // details have rendered.
                if(mPage.equals("3")){
                    showxianshiDialog();
                }
                break;
            // Shared by a failed details load and a successful share-link load; both only dismiss
            // the loading dialog.
            case 1 :
                loadingDialog.dismiss();
                break;
            //删除订单成功
            case 2 :
                // Delete succeeded: returns to the order list with page "shouye" and CLEAR_TOP;
                // this activity is not finished here.
                loadingDialog.dismiss();
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setClass(DingDanZhanShiActivity.this,DingDanLieBiaoActivity.class);
                intent.putExtra("page", "shouye");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                break;
            case 3 :
                loadingDialog.dismiss();
                Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
                break;
            // Cancel succeeded: the labels change in place without reloading, so later taps on the
            // left button delete and on the right button re-book.
            case 4 :
                //取消成功
                loadingDialog.dismiss();
                //已取消
                dingdanZhuangtai.setText("已取消");
                // Relabelling matters because onClick reads these exact strings to choose its
                // action.
                dibuzhuangtai1.setText("删除订单");
                dibuzhuangtai2.setText("再次预定");
                mZhuangtai_xiamian.setVisibility(View.VISIBLE);
                mDaojishi.setVisibility(View.GONE);
                Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show();
                break;
            case 5 :
                loadingDialog.dismiss();
                Toast.makeText(this, "取消失败", Toast.LENGTH_SHORT).show();
                break;
            case 6 :
                //押金退款申请成功
                loadingDialog.dismiss();
                // The bar text changes before leaving for the order list, though the bar stays
                // clickable with a label onClick does not match.
                mDibulan_wenzi.setText("押金退款中");
                Intent intent2 = new Intent();
                intent2.setClass(DingDanZhanShiActivity.this,DingDanLieBiaoActivity.class);
                intent2.putExtra("page", "shouye");
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent2);
                break;
            case 7 :
                //押金退款失败
                loadingDialog.dismiss();
                Toast.makeText(this, "押金退款失败", Toast.LENGTH_SHORT).show();
                break;
        }
        // Returning true tells the Handler that no further handling is needed for any code.
        return true;
    }
}
