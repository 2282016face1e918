/*
 * Drives the detail screen through two asynchronous requests whose results reach the UI as message
 * codes on a main-looper Handler. showXiangQing posts 0 or 1, and showShaiXuan posts 2 or 3; a
 * network failure from either posts 99. State shared between the callbacks, the handler and the
 * click listeners is mData, mRooms, mRooms2, the chosen slot in mDuration and mStartTime, and
 * timesnight. onCreate fixes the current date, time and tonight's start before it builds views and
 * the slot sheet, and only then starts loading. A chosen slot swaps the first rooms list out for
 * the second with a slide animation.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.adapter.GeneralAdapter;
import life.com.czc_jjq.adapter.XiangQingJiuDianAdapter1;
import life.com.czc_jjq.adapter.XiangQingJiuDianAdapter2;
import life.com.czc_jjq.bean.JiuDianXiangShaiXuanBean;
import life.com.czc_jjq.bean.JiudianXiangQingyudingBean;
import life.com.czc_jjq.util.BottomDialog;
import life.com.czc_jjq.util.SharedPreferencesUtil;
import life.com.czc_jjq.util.TimeRange;
import life.com.czc_jjq.util.URLConstants;
import life.wheelview.Common;
import life.wheelview.WheelView;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Hotel detail for the extras hotel_id, lat and lng (lat/lng are absent when opened from an
 * order; they are then sent empty). Hotel/HotelInfo gives the hotel's pictures, name, distance,
 * address, facility pictures and rooms. The rooms list (XiangQingJiuDianAdapter1) books a night
 * directly; its full-day button calls showQuanTianShiDuan(), which asks for date, start and hours, and
 * Hotel/ChangeTimeForHotel then lists the rooms free in that slot (XiangQingJiuDianAdapter2). A tap
 * on a room's picture opens that room's detail card.
 */
public class JiuDianXiangQingActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mRight;
    private ImageView mYou_tubiao;
    private RecyclerView mTupian;
    private TextView mName;
    private TextView mJuli;
    private TextView mDizhi;
    private LinearLayout mXiangqing;
    private LinearLayout mXiangce;
    private TextView mRuzhushijian;
    /**
     * This is the empty-rooms notice. It is hidden when the hotel has rooms, and is shown again
     * when a chosen slot has none.
     */
    private LinearLayout ll;
    private ListView mListview;
    private ListView mListview2;

    private Handler handler;
    private AlertDialog loadingDialog;
    private BottomDialog bottomDialog;

    private String mHotel_id;
    private String mLat;
    private String mLng;
    /**
     * Start of tonight's stay (today 22:00) in unix seconds, the "Begin" of a night booking.
     */
    private long timesnight;
    /**
     * Today's date as "MM-dd" and the time as "HH:mm", both taken when the page opens. They are
     * passed to XiangQingJiuDianAdapter1 along with timesnight.
     */
    private String mRiqi;
    private String mShijian;

    /**
     * Set on OkHttp's thread when the detail arrives and null until then. It is read by message 0
     * and by the info-page click.
     */
    private JiudianXiangQingyudingBean.DataBean mData;
    /**
     * Backs the first list. Its item clicks index into this list, so it must match that list's
     * adapter.
     */
    private List<JiudianXiangQingyudingBean.DataBean.RoomsBean> mRooms;
    /**
     * The rooms free in the chosen slot. They back the second list and its item clicks.
     */
    private List<JiuDianXiangShaiXuanBean.DataBean.RoomsBean> mRooms2;
    /**
     * The chosen full-day slot: length in seconds and start in unix seconds.
     */
    private int mDuration;
    /**
     * The slot start as a string of unix seconds. It is "" when date2TimeStamp could not parse the
     * chosen date.
     */
    private String mStartTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiudianxiangqing_activity);
        handler = new Handler(Looper.getMainLooper(), this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        // The spinner cannot be dismissed by the user; only handleMessage closes it.
        loadingDialog = new AlertDialog.Builder(this, R.style.MyDialog).setView(view).create();
        loadingDialog.setCancelable(false);

        Intent intent = getIntent();
        mHotel_id = intent.getStringExtra("hotel_id");
        mLat = intent.getStringExtra("lat");
        mLng = intent.getStringExtra("lng");
        // When the page is opened from an order, lat and lng are missing. They become "" so that
        // the form fields below always get a string.
        if (mLat == null) {
            mLat = "";
        }
        if (mLng == null) {
            mLng = "";
        }

        // Read once here, so the date and time passed on are those of when the page opened.
        Calendar calendar = Calendar.getInstance();
        mRiqi = new SimpleDateFormat("MM-dd").format(calendar.getTime());
        mShijian = new SimpleDateFormat("HH:mm").format(calendar.getTime());
        // The same calendar is moved to 22:00:00.000 today. Opened at 14:35, timesnight is 22:00
        // later that day; opened at 23:10, it is the 22:00 already past.
        calendar.set(Calendar.HOUR_OF_DAY, 22);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        timesnight = calendar.getTimeInMillis() / 1000;

        // initView comes before the request because message 0 writes to its views.
        // initSanJiLianDong must also be done before any full-day tap, since showQuanTianShiDuan
        // shows the bottomDialog it creates.
        initView();
        initSanJiLianDong();
        showXiangQing(mHotel_id, mLat, mLng);
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mRight = (TextView) findViewById(R.id.tv_right);
        mYou_tubiao = (ImageView) findViewById(R.id.sandian);
        mBack.setOnClickListener(this);
        mTitle.setText("酒店详情");
        mRight.setVisibility(View.GONE);
        mYou_tubiao.setVisibility(View.GONE);

        mTupian = (RecyclerView) findViewById(R.id.jiudian_tupian);
        // The hotel's pictures scroll sideways in one row.
        mTupian.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mName = (TextView) findViewById(R.id.jiudian_name);
        mJuli = (TextView) findViewById(R.id.jiudian_juli);
        mDizhi = (TextView) findViewById(R.id.jiudian_dizhi);
        mXiangqing = (LinearLayout) findViewById(R.id.jiudian_xiangqing);
        mXiangce = (LinearLayout) findViewById(R.id.jiudian_xiangce);
        mXiangqing.setOnClickListener(this);
        mXiangce.setOnClickListener(this);
        mRuzhushijian = (TextView) findViewById(R.id.ruzhu_shijian);
        ll = (LinearLayout) findViewById(R.id.ll1);
        mListview = (ListView) findViewById(R.id.publish_lv);
        mListview2 = (ListView) findViewById(R.id.publish_lv2);
        // The rows' header and booking buttons take their own taps; a tap elsewhere on a row (its
        // picture) opens the room's detail card.
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mRooms, which is set in the same message that installs this
                // list's adapter.
                startActivity(new Intent(JiuDianXiangQingActivity.this, YuDingXiangQingActivity.class)
                        .putExtra("r_id", mRooms.get(position).getTypeid()));
            }
        });
        mListview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mRooms2, set just before message 2 installs this list's
                // adapter.
                startActivity(new Intent(JiuDianXiangQingActivity.this, YuDingXiangQingActivity.class)
                        .putExtra("r_id", mRooms2.get(position).getTypeid()));
            }
        });
    }

    /**
     * The bottom sheet of the full-day slot: day, start hour and hours, as quick booking asks them.
     */
    private void initSanJiLianDong() {
        View outerView1 = LayoutInflater.from(this).inflate(R.layout.dialog_select_date_time, null);
        final WheelView wv1 = (WheelView) outerView1.findViewById(R.id.wv1);
        final WheelView wv2 = (WheelView) outerView1.findViewById(R.id.wv2);
        final WheelView wv3 = (WheelView) outerView1.findViewById(R.id.wv3);
        // The wheels cover from now until the same time tomorrow. Common builds the day, hour and
        // hours items from this range.
        final TimeRange timeRange = getTimeRange();
        // Each wheel starts on its first item.
        wv1.setItems(Common.buildDays(timeRange), 0);
        wv2.setItems(Common.buildHourListStart(timeRange), 0);
        wv3.setItems(Common.buildMinuteListStart(timeRange), 0);
        // Changing the day rebuilds the hour wheel and keeps the chosen hour if it is still
        // offered. Otherwise indexOf gives -1, and that -1 is passed to setItems as it is. The
        // third wheel is rebuilt 100 ms later, reading wv2's selection after its items were
        // replaced.
        wv1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                List<String> hourStrList = Common.buildHoursByDay(wv1, timeRange);
                int newIndexHour = hourStrList.indexOf(wv2.getSelectedItem());
                wv2.setItems(hourStrList, newIndexHour);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        List<String> minStrList = Common.buildMinutesByDayHour(wv1, wv2, timeRange);
                        int newIndexMin = minStrList.indexOf(wv3.getSelectedItem());
                        wv3.setItems(minStrList, newIndexMin);
                    }
                }, 100);
            }
        });
        // Changing the hour rebuilds only the third wheel for the chosen day and hour. The
        // previous choice is kept when still present.
        wv2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                List<String> minStrList = Common.buildMinutesByDayHour(wv1, wv2, timeRange);
                int newIndexMin = minStrList.indexOf(wv3.getSelectedItem());
                wv3.setItems(minStrList, newIndexMin);
            }
        });
        TextView tv_ok = (TextView) outerView1.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) outerView1.findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first; the slot is then read from the wheels' current items.
                bottomDialog.dismiss();
                // Items read "今天yyyy-MM-dd", "H:00入住" and "N时".
                String mSelectDate = wv1.getSelectedItem();
                String mSelectHour = wv2.getSelectedItem();
                String mSelectMin = wv3.getSelectedItem();
                // Drops the two characters of "今天", turning "今天yyyy-MM-dd" into "yyyy-MM-dd".
                String riqi = mSelectDate.substring(2);
                // Drops "入住", so "9:00入住" becomes "9:00". That is padded to "09:00", while "14:00"
                // already has five characters and is left alone.
                String ruzhu = mSelectHour.substring(0, mSelectHour.length() - 2);
                if (ruzhu.length() == 4) {
                    ruzhu = "0" + ruzhu;
                }
                // Drops "时", so "3时" gives "3" and mDuration = 3 × 3600 = 10800 seconds.
                String xiaoshi = mSelectMin.substring(0, mSelectMin.length() - 1);
                mDuration = Integer.parseInt(xiaoshi) * 3600;
                // For example, "yyyy-MM-dd 09:00" becomes unix seconds in the device's time zone,
                // or "" if it does not parse.
                mStartTime = date2TimeStamp(riqi + " " + ruzhu);
                // substring(7) skips "今天" plus "yyyy-" (2 + 5 characters), leaving "MM-dd" for the
                // label.
                mRuzhushijian.setText("入住：" + mSelectDate.substring(7) + " " + ruzhu + "  " + xiaoshi + "小时");
                // The hotel id, the length and the start are sent; the reply arrives as message 2
                // or 3.
                showShaiXuan(mHotel_id, mDuration, mStartTime);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // The sheet is built once and reused; each full-day tap just shows it again.
        bottomDialog = new BottomDialog(this, R.style.ActionSheetDialogStyle);
        bottomDialog.setContentView(outerView1);
    }

    /**
     * The start is the current moment and the end is exactly one day later.
     */
    private TimeRange getTimeRange() {
        Calendar calendarStart = Calendar.getInstance();
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.add(Calendar.DAY_OF_YEAR, +1);
        TimeRange timeRange = new TimeRange();
        timeRange.setStart_time(calendarStart.getTime());
        timeRange.setEnd_time(calendarEnd.getTime());
        return timeRange;
    }

    /**
     * "yyyy-MM-dd HH:mm" to unix seconds; "" if it does not parse.
     */
    private static String date2TimeStamp(String date) {
        try {
            // The pattern is parsed with the device's default time zone and locale. Any failure is
            // logged and returns "" instead of throwing.
            Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date);
            return String.valueOf(date1.getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Called by the rooms list's full-day button: asks for the slot.
     */
    public void showQuanTianShiDuan() {
        bottomDialog.show();
    }

    /**
     * Posts HotelId, lat and lng with the session cookie. lat and lng are "" when the page was
     * opened from an order.
     */
    private void showXiangQing(String hotel_id, String lat, String lng) {
        loadingDialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("HotelId", hotel_id)
                .addFormDataPart("lat", lat)
                .addFormDataPart("lng", lng)
                .build();
        Request request = new Request.Builder()
                .url(URLConstants.JIU_DIAN_XIANG_QING)
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure takes the user to the no-network page by way of message 99.
                Message.obtain(handler, 99).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("jiudianxiangqing", string);
                Gson gson = new Gson();
                JiudianXiangQingyudingBean rootBean = null;
                try {
                    rootBean = gson.fromJson(string, JiudianXiangQingyudingBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Only a parsed reply with code 1 fills mData. Unparsable JSON and other codes
                // post message 1.
                if (rootBean != null && rootBean.getCode() == 1) {
                    mData = rootBean.getData();
                    Message.obtain(handler, 0).sendToTarget();
                } else {
                    Message.obtain(handler, 1).sendToTarget();
                }
            }
        });
    }

    private void showShaiXuan(String hotel_id, int seconds, String time) {
        loadingDialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        // time is the start in unix seconds and long is the length in seconds, for example "10800"
        // for 3 hours.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("HotelId", hotel_id)
                .addFormDataPart("time", "" + time)
                .addFormDataPart("long", "" + seconds)
                .build();
        Request request = new Request.Builder()
                .url(URLConstants.JIUDIAN_SHAIXUAN)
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
                Log.e("jiudianshaixuan", string);
                Gson gson = new Gson();
                JiuDianXiangShaiXuanBean rootBean = null;
                try {
                    rootBean = gson.fromJson(string, JiuDianXiangShaiXuanBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (rootBean != null && rootBean.getCode() == 1) {
                    // Only the rooms of the reply are kept; the rest of its data is not used.
                    mRooms2 = rootBean.getData().getRooms();
                    Message.obtain(handler, 2).sendToTarget();
                } else {
                    Message.obtain(handler, 3).sendToTarget();
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                loadingDialog.dismiss();
                // The distance text is prefixed with "距您".
                mName.setText(mData.getTitle());
                mJuli.setText("距您" + mData.getForMeLong());
                mDizhi.setText(mData.getAddress());
                // The picture row's adapter also receives the hotel id.
                mTupian.setAdapter(new GeneralAdapter(this, mData.getShowPicture(), mHotel_id));
                mRooms = mData.getRooms();
                // ll is hidden only when rooms exist; with no rooms it keeps the visibility the
                // layout gives it.
                if (!mRooms.isEmpty()) {
                    ll.setVisibility(View.GONE);
                }
                // The first list receives timesnight, the hotel id, and the date and time taken at
                // opening, so that its rows can book a night directly.
                mListview.setAdapter(new XiangQingJiuDianAdapter1(this, mRooms, timesnight, mHotel_id, mRiqi, mShijian));
                break;
            // A failed detail or slot reply only closes the spinner. The screen keeps what it
            // showed before, which is blank for a failed detail.
            case 1:
            case 3:
                loadingDialog.dismiss();
                break;
            case 2:
                loadingDialog.dismiss();
                // This is set on every slot result, so a later slot with rooms hides a notice an
                // earlier empty slot had shown.
                ll.setVisibility(mRooms2.isEmpty() ? View.VISIBLE : View.GONE);
                // The second list receives the slot length and start along with timesnight. A new
                // adapter is built for each slot chosen.
                mListview2.setAdapter(new XiangQingJiuDianAdapter2(this, mRooms2, mHotel_id, mDuration, mStartTime, timesnight));
                // From here on the first list stays hidden; later slots only replace the second
                // list's adapter.
                mListview.setVisibility(View.GONE);
                mListview2.setVisibility(View.VISIBLE);
                mListview2.setAnimation(AnimationUtils.makeInAnimation(this, true));
                mListview.setAnimation(AnimationUtils.makeOutAnimation(this, false));
                break;
            case 99:
                loadingDialog.dismiss();
                // This is shared by both requests. The page is closed so that returning does not
                // land on a half-loaded detail.
                startActivity(new Intent(this, ZanWuWangluoActivity.class));
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.jiudian_xiangqing:
                // The info page shows up to twelve facility pictures, as tu1..tu12.
                Intent intent = new Intent(this, XiangQingActivity1.class);
                intent.putExtra("hotel_id", mHotel_id);
                // Before the detail has loaded, only hotel_id is passed to the info page.
                if (mData != null) {
                    List<String> service = mData.getService();
                    // Beyond twelve, pictures are dropped. With fewer, the higher tuN extras are
                    // simply absent.
                    for (int i = 0; i < service.size() && i < 12; i++) {
                        intent.putExtra("tu" + (i + 1), service.get(i));
                    }
                }
                startActivity(intent);
                break;
            case R.id.jiudian_xiangce:
                // The album page is given only the hotel id.
                startActivity(new Intent(this, TuPianXiangQingActivity.class).putExtra("hotel_id", mHotel_id));
                break;
        }
    }
}
