/*
 * Shows a hotel's details. It takes a hotel id and twelve image paths from the launching intent
 * and the saved lat and lng from SharedPreferencesUtil. The images load through Picasso at once,
 * while the id and coordinates are posted to a card-info endpoint. The OkHttp callback parses the
 * reply into JiuDianKapianbean, keeps its data bean in mData, and sends message 0 on success or 1
 * otherwise to a main-looper handler, which fills the text views. The phone icon opens a confirm
 * dialog and then the dialer; both read mData, which stays null until a successful reply arrives.
 */
package life.com.czc_jjq.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.bean.JiuDianKapianbean;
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

public class XiangQingActivity1 extends AppCompatActivity implements View.OnClickListener, Handler.Callback {
    private ImageView mBack;
    private TextView mTitle;
    private TextView mRight;
    private ImageView mYou_tubiao;
    private ImageView mDianhua;
    private LinearLayout llActionBar;
    private TextView tvActionbarTitle;
    /**
     * Holds the same view as mBack; tvActionbarTitle, tvRight and sandian likewise repeat mTitle,
     * mRight and mYou_tubiao, all looked up by the same ids in inotView.
     */
    private ImageView ivBack;
    private TextView tvRight;
    private ImageView sandian;
    private TextView xiangName;
    private TextView xiangHaoma;
    private TextView xiangKaiye;
    private TextView xiangZhuangxiu;
    private TextView xiangLouceng;
    private TextView xiangFangjian;
    private TextView xiangNeirong;
    /**
     * mFuwutu1 to mFuwutu12 pair by number with the paths mTu1 to mTu12.
     */
    private ImageView mFuwutu1;
    private ImageView mFuwutu2;
    private ImageView mFuwutu3;
    private ImageView mFuwutu4;
    private ImageView mFuwutu5;
    private ImageView mFuwutu6;
    private ImageView mFuwutu7;
    private ImageView mFuwutu8;
    private ImageView mFuwutu9;
    private ImageView mFuwutu10;
    private ImageView mFuwutu11;
    private ImageView mFuwutu12;
    private String mTu1;
    private String mTu2;
    private String mTu3;
    private String mTu4;
    private String mTu5;
    private String mTu6;
    private String mTu7;
    private String mTu8;
    private String mTu9;
    private String mTu10;
    private String mTu11;
    private String mTu12;
    /**
     * Kept as strings from preferences and sent unchanged as form fields.
     */
    private String mLat;
    private String mLng;
    private JiuDianKapianbean.DataBean mData;
    private Handler handler;
    private String mHotel_id;
    private ImageView biao1,biao2,biao3,biao4;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiangqing1_activity);
        // Main-looper handler, so replies from OkHttp worker threads update views on the UI
        // thread.
        handler = new Handler(getMainLooper(), this);


        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so this branch gives a white status bar
        // with dark icons only from Marshmallow on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources()
                    .getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }



        mLat = SharedPreferencesUtil.getMsg("lat");
        mLng = SharedPreferencesUtil.getMsg("lng");
        Intent intent = getIntent();
        mHotel_id = intent.getStringExtra("hotel_id");
        mTu1 = intent.getStringExtra("tu1");
        mTu2 = intent.getStringExtra("tu2");
        mTu3 = intent.getStringExtra("tu3");
        mTu4 = intent.getStringExtra("tu4");
        mTu5 = intent.getStringExtra("tu5");
        mTu6 = intent.getStringExtra("tu6");
        mTu7 = intent.getStringExtra("tu7");
        mTu8 = intent.getStringExtra("tu8");
        mTu9 = intent.getStringExtra("tu9");
        mTu10 = intent.getStringExtra("tu10");
        mTu11 = intent.getStringExtra("tu11");
        mTu12 = intent.getStringExtra("tu12");
        // Must follow the tu extras, because inotView builds the image URLs from mTu1 to mTu12.
        inotView();
        showXiangQing(mHotel_id, mLat, mLng);

    }

    /**
     * Posts HotelId, lat and lng as multipart form fields with the stored PHPSESSID cookie. A
     * network failure is only printed and sends no message, so the text views keep their layout
     * values.
     */
    private void showXiangQing(String hotel_id, String lat, String lng) {
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("HotelId", hotel_id)
                .addFormDataPart("lat", lat)
                .addFormDataPart("lng", lng)
                .build();
        Request request = new Request.Builder()
                .url("https://backend.example/index.php/Api/Hotel/HomeCardInfo")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in this string and used for both
                // the log line and the Gson parse.
                String string = response.body().string();
                try {
                    // Parsed here only to log it; a JSONException is caught and does not stop the
                    // Gson parse below.
                    JSONObject jb = new JSONObject(string);
                    Log.e("xiangqinlideshuju", "" + jb);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Gson gson = new Gson();
                JiuDianKapianbean rootBean = null;
                try {
                    rootBean = gson.fromJson(string, JiuDianKapianbean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Only code 1 sends message 0; any other code, or a null bean after a parse error,
                // sends message 1. mData is set before the send so handleMessage can read it.
                if (rootBean != null && rootBean.getCode() == 1) {

                    mData = rootBean.getData();

                    Log.e("zmm", "-->" + mData);

                    Message.obtain(handler, 0)
                            .sendToTarget();
                } else {

                    Message.obtain(handler, 1)
                            .sendToTarget();

                }
            }

        });


    }

    /**
     * Binds the views, sets the toolbar title, and loads the twelve service images from the intent
     * paths. It does not wait for the detail request.
     */
    private void inotView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mRight = (TextView) findViewById(R.id.tv_right);
        mYou_tubiao = (ImageView) findViewById(R.id.sandian);
        mBack.setOnClickListener(this);
        mTitle.setText("酒店详情");
        mRight.setOnClickListener(this);
        mRight.setText("完成");
        // The right text and the three-dot icon are hidden. Their listeners stay set, but onClick
        // has no case for their ids, so they do nothing.
        mRight.setVisibility(View.GONE);
        mYou_tubiao.setOnClickListener(this);
        mYou_tubiao.setVisibility(View.GONE);
        mDianhua = (ImageView) findViewById(R.id.tiaoqudianhua);
        mDianhua.setOnClickListener(this);
        llActionBar = (LinearLayout) findViewById(R.id.ll_action_bar);
        tvActionbarTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvRight = (TextView) findViewById(R.id.tv_right);
        sandian = (ImageView) findViewById(R.id.sandian);
        xiangName = (TextView) findViewById(R.id.xiang_name);
        xiangHaoma = (TextView) findViewById(R.id.xiang_haoma);
        xiangKaiye = (TextView) findViewById(R.id.xiang_kaiye);
        xiangZhuangxiu = (TextView) findViewById(R.id.xiang_zhuangxiu);
        xiangLouceng = (TextView) findViewById(R.id.xiang_louceng);
        xiangFangjian = (TextView) findViewById(R.id.xiang_fangjian);
        xiangNeirong = (TextView) findViewById(R.id.xiang_neirong);
        mFuwutu1 = (ImageView) findViewById(R.id.fuwutu1);
        mFuwutu2 = (ImageView) findViewById(R.id.fuwutu2);
        mFuwutu3 = (ImageView) findViewById(R.id.fuwutu3);
        mFuwutu4 = (ImageView) findViewById(R.id.fuwutu4);
        mFuwutu5 = (ImageView) findViewById(R.id.fuwutu5);
        mFuwutu6 = (ImageView) findViewById(R.id.fuwutu6);
        mFuwutu7 = (ImageView) findViewById(R.id.fuwutu7);
        mFuwutu8 = (ImageView) findViewById(R.id.fuwutu8);
        mFuwutu9 = (ImageView) findViewById(R.id.fuwutu9);
        mFuwutu10 = (ImageView) findViewById(R.id.fuwutu10);
        mFuwutu11 = (ImageView) findViewById(R.id.fuwutu11);
        mFuwutu12 = (ImageView) findViewById(R.id.fuwutu12);

        Picasso.with(this).load("http://backend.example/Public/" + mTu1).into(mFuwutu1);
        Picasso.with(this).load("http://backend.example/Public/" + mTu2).into(mFuwutu2);
        Picasso.with(this).load("http://backend.example/Public/" + mTu3).into(mFuwutu3);
        Picasso.with(this).load("http://backend.example/Public/" + mTu4).into(mFuwutu4);
        Picasso.with(this).load("http://backend.example/Public/" + mTu5).into(mFuwutu5);
        Picasso.with(this).load("http://backend.example/Public/" + mTu6).into(mFuwutu6);
        Picasso.with(this).load("http://backend.example/Public/" + mTu7).into(mFuwutu7);
        Picasso.with(this).load("http://backend.example/Public/" + mTu8).into(mFuwutu8);
        Picasso.with(this).load("http://backend.example/Public/" + mTu9).into(mFuwutu9);
        Picasso.with(this).load("http://backend.example/Public/" + mTu10).into(mFuwutu10);
        Picasso.with(this).load("http://backend.example/Public/" + mTu11).into(mFuwutu11);
        Picasso.with(this).load("http://backend.example/Public/" + mTu12).into(mFuwutu12);


    }




    @Override
    public void onClick(View v) {
        // Only the back icon and the phone icon have cases here; other ids fall through.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tiaoqudianhua:
                // The dialog reads mData.getPhone(), so it opens only after a successful detail
                // reply has set mData.
                if (mData != null) dialog();
                break;
        }
    }

    /**
     * The confirm dialog shows the hotel phone and can be cancelled. The positive button starts
     * ACTION_DIAL, which opens the dialer with the number filled in rather than placing the call.
     * The negative button only dismisses the dialog.
     */
    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否联系该酒店:"+mData.getPhone());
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

                //用intent启动拨打电话
                Intent intent = new  Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mData.getPhone()));
                // Starts the dialer in a new task rather than on this activity's back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.create().show();



    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                xiangName.setText(mData.getTitle());
                xiangHaoma.setText(mData.getPhone());
                xiangKaiye.setText(mData.getBorn_time());
                xiangZhuangxiu.setText(mData.getBorn_time());
                xiangLouceng.setText(mData.getHigh());
                xiangFangjian.setText(mData.getRooms_num());
                xiangNeirong.setText(mData.getDesc());

                break;

        }
        return true;
    }


}
