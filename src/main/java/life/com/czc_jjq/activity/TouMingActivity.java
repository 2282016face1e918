/*
 * Shows one hotel's info card over the current screen. onCreate reads the hotel_id, lat and lng
 * extras, finds every view, and then posts those values as a multipart form to the card endpoint,
 * sending the stored PHPSESSID cookie. OkHttp delivers the response on a worker thread, where Gson
 * parses it. On success the DataBean goes into mData and message 0 is sent to a main-looper
 * handler, whose handleMessage fills the card's text views and loads the picture with Picasso.
 * Taps on the blank area or the close icon finish with a slide animation, the booking strip opens
 * JiuDianXiangQingActivity, and the phone icon opens the dialer.
 */
package life.com.czc_jjq.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.bean.JiuDianKapianbean;
import life.com.czc_jjq.util.RoundImageView;
import life.com.czc_jjq.util.SharedPreferencesUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Handler.Callback lets the handler built in onCreate hand its messages to this activity's
 * handleMessage.
 */
public class TouMingActivity extends Activity implements View.OnClickListener,Handler.Callback{
    private TextView mKongbai;
    private ImageView mFanhui;
    private LinearLayout mYuding;
    private ImageView mDianhua;
    private RoundImageView infoImg;
    private RelativeLayout idMarkerInfo,zhaopiandibulan;
    private LinearLayout yudingTouming;
    private TextView infoName,infoDistance,infoDistance2,infoDistance3,infoDistance4,infoDistance5,telDianhua,kaiyeshijian,zhuangxiushijian,ruzhushijian,lidianshijian,louceng,fangjianzongshu,fuwuZi1,fuwuZi2,fuwuZi3,fuwuZi4,jiudianxixijieshao;
    private ImageView fuwuTu1,fuwuTu2,fuwuTu3,fuwuTu4,fuwuTu5,fuwuTu6,fuwuTu7,fuwuTu8,fuwuTu9;
    /**
     * These three values come from the launching intent; they are sent in the request and passed
     * on unchanged to the detail screen.
     */
    private String mHotel_id;
    private String mLng;
    private String mLat;
    /**
     * The list is rebuilt on every successful response and holds only that one DataBean.
     */
    private List<JiuDianKapianbean.DataBean> datajiudian;
    /**
     * Written on the OkHttp callback thread and read in handleMessage on the main thread; the
     * handler message that follows the write is what orders the two.
     */
    private JiuDianKapianbean.DataBean mData;
    private Handler handler;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toumingactivity);
        // Binding the handler to the main looper makes messages sent from the network callback run
        // handleMessage on the UI thread, where views may be changed.
        handler = new Handler(getMainLooper(),this);
        Intent intent = getIntent();
        mHotel_id = intent.getStringExtra("hotel_id");
        mLat = intent.getStringExtra("lat");
        mLng = intent.getStringExtra("lng");
        // initView must run before the request starts, so that the text views are assigned before
        // message 0 can arrive and fill them.
        initView();
        XianShiKaPian(mHotel_id,mLat,mLng);
    }

    private void initView() {
        mKongbai = (TextView) findViewById(R.id.kongbaidiqu);
        mKongbai.setOnClickListener(this);
        mFanhui = (ImageView) findViewById(R.id.fanhuixiaocha);
        mFanhui.setOnClickListener(this);
        mYuding = (LinearLayout) findViewById(R.id.yuding_touming);
        mYuding.setOnClickListener(this);
        mDianhua = (ImageView) findViewById(R.id.dianhuahujiao);
        mDianhua.setOnClickListener(this);
        /**
         * 详情信息卡片
         */
        idMarkerInfo = (RelativeLayout) findViewById(R.id.id_marker_info);
        infoImg = (RoundImageView) findViewById(R.id.info_img);
        zhaopiandibulan = (RelativeLayout) findViewById(R.id.zhaopiandibulan);
        infoName = (TextView) findViewById(R.id.info_name);
        infoDistance = (TextView) findViewById(R.id.info_distance);
        infoDistance2 = (TextView) findViewById(R.id.info_distance2);
        infoDistance4 = (TextView) findViewById(R.id.info_distance4);
        infoDistance5 = (TextView) findViewById(R.id.info_distance5);
        infoDistance3 = (TextView) findViewById(R.id.info_distance3);
        telDianhua = (TextView) findViewById(R.id.tel_dianhua);
        kaiyeshijian = (TextView) findViewById(R.id.kaiyeshijian);
        zhuangxiushijian = (TextView) findViewById(R.id.zhuangxiushijian);
        ruzhushijian = (TextView) findViewById(R.id.ruzhushijian);
        lidianshijian = (TextView) findViewById(R.id.lidianshijian);
        louceng = (TextView) findViewById(R.id.louceng);
        fangjianzongshu = (TextView) findViewById(R.id.fangjianzongshu);

        fuwuTu1 = (ImageView) findViewById(R.id.fuwu_tu_1);
        fuwuZi1 = (TextView) findViewById(R.id.fuwu_zi_1);
        
        fuwuTu7 = (ImageView) findViewById(R.id.fuwu_tu_7);
        fuwuTu2 = (ImageView) findViewById(R.id.fuwu_tu_2);
        fuwuZi2 = (TextView) findViewById(R.id.fuwu_zi_2);
        
        fuwuTu8 = (ImageView) findViewById(R.id.fuwu_tu_8);
        fuwuTu3 = (ImageView) findViewById(R.id.fuwu_tu_3);
        fuwuZi3 = (TextView) findViewById(R.id.fuwu_zi_3);
        
        fuwuTu9 = (ImageView) findViewById(R.id.fuwu_tu_9);
        fuwuTu4 = (ImageView) findViewById(R.id.fuwu_tu_4);
        fuwuZi4 = (TextView) findViewById(R.id.fuwu_zi_4);
        
        fuwuTu5 = (ImageView) findViewById(R.id.fuwu_tu_5);
        fuwuTu6 = (ImageView) findViewById(R.id.fuwu_tu_6);
        jiudianxixijieshao = (TextView) findViewById(R.id.jiudianxixijieshao);
    }

    @Override
    public void onClick(View v) {
        // Both the blank area and the close icon finish with the same animation pair; the booking
        // strip leaves this activity open underneath.
        switch (v.getId()) {
            case R.id.kongbaidiqu:
                finish();
                // Called right after finish so the given enter/exit animations replace the default
                // transition for this close.
                overridePendingTransition(R.anim.bottom_in,R.anim.bottom_out_tuichu);
                break;
            case R.id.fanhuixiaocha:
                finish();
                overridePendingTransition(R.anim.bottom_in,R.anim.bottom_out_tuichu);
                break;
            case R.id.dianhuahujiao:
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call. The number used is the fixed literal, not the phone shown in
                // telDianhua.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "88888888"));//跳转到拨号界面，同时传递电话号码
                // NEW_TASK starts the dialer in its own task rather than this activity's.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);

                break;
            case R.id.yuding_touming:
                // Forwards the same hotel_id, lat and lng, plus page set to "1", to the detail
                // screen.
                startActivity(new Intent(TouMingActivity.this,JiuDianXiangQingActivity.class).putExtra("hotel_id",mHotel_id).putExtra("lat",mLat).putExtra("lng",mLng).putExtra("page","1"));

                break;
        }
    }

    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(TouMingActivity.this);
        builder.setTitle("提示");
        builder.setMessage("是否联系该酒店:" + "88888888");
        builder.setCancelable(true);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "88888888"));//跳转到拨号界面，同时传递电话号码
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TouMingActivity.this.startActivity(intent);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * A new client is built for each call, with a 15 s connect timeout and 20 s write and read
     * timeouts.
     */
    private void XianShiKaPian(String hotel_id,String lat,String lng) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)//设置超时时间
                .writeTimeout(20, TimeUnit.SECONDS)//设置写的超时时间
                .readTimeout(20, TimeUnit.SECONDS);//设置读的超时时间
        OkHttpClient mOkHttpClient = builder.build();
        // The form field names HotelId, lat and lng are what the server reads; the hotel_id extra
        // is sent under the key HotelId.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("HotelId", hotel_id)
                .addFormDataPart("lat", lat)
                .addFormDataPart("lng", lng)
                .build();

        Request request = new Request.Builder()
                .url("https://hotel.example/index.php/Api/Hotel/HomeCardInfo")
                .post(requestBody)
                .addHeader("Cookie","PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();

        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, which is why
        // views are only touched via the handler.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged; no message is sent, so the card keeps the
                // layout's default contents.
                e.printStackTrace();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it, so the body cannot be
                // read a second time.
                String string = response.body().string();
                datajiudian = new ArrayList<>();
                Gson gson = new Gson();
                JiuDianKapianbean rootBean = null;
                try {
                    rootBean = gson.fromJson(string, JiuDianKapianbean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Code 1 from the server is treated as success and sent as message 0; any other
                // code, or an answer that does not parse, is sent as message 1.
                if (rootBean != null && rootBean.getCode() == 1) {
                    mData = rootBean.getData();
                    Log.e("zmm", "-->" + mData);
                    datajiudian.add(mData);
                    // Message.obtain takes a pooled message with what set to 0 and the handler as
                    // target, and sendToTarget queues it on the main looper.
                    Message.obtain(handler,0).sendToTarget();
                }else {
                    Message.obtain(handler,1).sendToTarget();
                }
            }
        });
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Only what 0 fills the card; any other message falls through and is still reported as
        // handled.
        switch (msg.what){
            case 0:
                // getShowPicture is a path relative to the server's Public directory, so it is
                // appended to that base before Picasso loads it into the round image.
                Picasso.with(TouMingActivity.this).load("http://hotel.example/Public/"+mData.getShowPicture()).into(infoImg);
                infoName.setText(mData.getTitle());
                infoDistance.setText(mData.getForMeLong());
                infoDistance2.setText(mData.getAddress());
                infoDistance5.setText(mData.getMin_price());
                telDianhua.setText(mData.getPhone());
                kaiyeshijian.setText(mData.getBorn_time());
                zhuangxiushijian.setText(mData.getBorn_time());
                louceng.setText(mData.getHigh());
                fangjianzongshu.setText(mData.getRooms_num());
                jiudianxixijieshao.setText(mData.getDesc());
                break;
        }
        // Returning true tells the Handler that the message was consumed.
        return true;
    }
}
