/*
 * Runs a quick hotel-booking screen. It works out a default check-in time and a two-hour stay,
 * posts them with the stored latitude and longitude to a hotel search endpoint, and lists the
 * hotels that come back. The default check-in is the next full hour, or the current time when it
 * is exactly on the hour. A bottom dialog with three linked wheels, or an alternative options
 * picker built from fixed start times, lets the user choose a day, a start hour and a number of
 * hours; confirming turns these into an epoch-seconds start and a length in seconds, repeats the
 * request and shows the results in a second ListView. OkHttp callbacks store the parsed data in
 * mData and post result codes to a main-looper Handler, which builds the adapters, resizes the
 * lists and closes the loading dialog. onCreate must compute the default time before the first
 * request and build the bottom dialog before showing it.
 */
package life.com.czc_jjq.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.adapter.YiJianDingFangAdapter;
import life.com.czc_jjq.adapter.YiJianDingFangXinAdapter;
import life.com.czc_jjq.bean.ProvinceBean;
import life.com.czc_jjq.bean.YiJianDingFangBean;
import life.com.czc_jjq.util.BottomDialog;
import life.com.czc_jjq.util.CommomDialog;
import life.com.czc_jjq.util.SharedPreferencesUtil;
import life.com.czc_jjq.util.TimeRange;
import life.wheelview.Common;
import life.wheelview.WheelView;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back arrow and the date area. It is also the Handler
 * callback that receives the result codes 1, 2, 3, 4 and 99 from the two network calls.
 */
public class YiJianDingFangActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {
    private TextView mTitle;
    private TextView mRight;
    private ImageView mBack;
    private ImageView mYou_tubiao;
    private ListView mListview;
    private YiJianDingFangAdapter adapter;
    private LinearLayout ll;
    private FrameLayout mRiqi_xuanze;
    private BottomDialog bottomDialog;
    /**
     * Default check-in date as "MM-dd" and time as "HH:mm", taken from mTime_zhuan_text. They are
     * written back into the summary row when the user cancels the wheel dialog.
     */
    private String adapterriqi;
    private String adaptershijian;
    /**
     * Written on the OkHttp callback thread just before a result message is posted. handleMessage
     * then reads it on the main thread to build whichever adapter the message code selects.
     */
    private List<YiJianDingFangBean.DataBean> mData;
    /**
     * Bound to the main looper in onCreate, so messages sent from OkHttp worker threads are
     * handled on the UI thread.
     */
    private Handler handler;
    /**
     * Non-cancelable progress dialog that is shown at the start of each request and dismissed for
     * every result code.
     */
    private AlertDialog loadingDialog;
    private PullToRefreshScrollView scrollView;
    private TextView mShijianxuanze;

    /**
     * "MM-dd" of the default check-in day and of the following day; getNoLinkData uses them as the
     * picker's two day labels.
     */
    private String mRiqi1;
    private String mRiqi2;

    /**
     * Data for the three-level options picker, filled by getNoLinkData: the day labels, the start
     * times for each day, and the allowed hour counts for each day and start time.
     */
    private ArrayList<String> options0Items = new ArrayList<>();
    private ArrayList<List<ProvinceBean>> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options2Items = new ArrayList<>();
    private OptionsPickerView pvNoLinkOptions;
    /**
     * Default stay in hours; mZong_shi holds the same stay in seconds.
     */
    private int xiaoshi = 2;
    private int mZong_shi;
    private TextView mRiqi;
    private TextView mKaishi;
    private TextView mXiaoshi;
    private LinearLayout mRiqidexianshi;
    /**
     * Default check-in time as "yyyy-MM-dd HH:mm", set by shijianChuo. initView cuts date and time
     * pieces out of it by fixed character positions.
     */
    private String mTime_zhuan_text = null;
    /**
     * Epoch seconds, as text, of mTime_zhuan_text; sent as the "time" field of the first request.
     */
    private String mBegin;

    /**
     * Values derived from the user's wheel or picker choice: the hour count text, the "HH:mm"
     * start, the stay in seconds and the epoch-seconds start for the second request.
     */
    private String mXinshiduan;
    private String mRuzhuriqi;
    private int mXinZong_shi;
    private String mXinBegin;
    private ListView mListview1;
    /**
     * Coordinates read from SharedPreferences once in onCreate and sent with every request.
     */
    private String mLat1;
    private String mLng1;
    private int mlong1;
    private YiJianDingFangXinAdapter adapterxin;
    private String mLat;
    private String mLng;
    private YiJianDingFangBean.DataBean.HotelBean mHotel;
    private int mint1;
    private String mStr;
    private YiJianDingFangBean.DataBean mData1;


    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yijiandingfang);
        // A Handler on the main looper with this as the callback lets network threads hand their
        // results to handleMessage on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this);
        /**
         * Android 6.0以上设置状态栏的颜色
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // 允许绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏的颜色
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            //注意是DecorView的setSystemUiVisibility方法，不是Window；浅色状态栏（深色图标）
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The progress dialog is created once and reused by both requests; being non-cancelable,
        // it cannot be closed with back while a request is pending.
        View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        loadingDialog = new AlertDialog.Builder(this, R.style.MyDialog).setView(view).setCancelable(false).create();
        loadingDialog.setCancelable(false);

        // 2 × 3600 = 7200 seconds, the default stay sent as the "long" form field.
        mZong_shi = xiaoshi * 3600;
        mLat1 = SharedPreferencesUtil.getMsg("lat");
        mLng1 = SharedPreferencesUtil.getMsg("lng");
        // Must run before any result arrives, because handleMessage calls
        // scrollView.onRefreshComplete.
        initSollView();
        //进来的默认时间戳
        initView();

        // Creates bottomDialog, so it has to precede bottomDialog.show below. initView, called
        // just before, sets mBegin, which the first request needs.
        initXinSanJiLianDong();
        // The first search uses the default two hours and the computed start; its result comes
        // back as message 1 or 2.
        showJiuDianXinXi(mLat1, mLng1, mZong_shi, mBegin);
        // The wheel dialog opens right away and cannot be dismissed by back or an outside touch,
        // so the user must confirm or cancel.
        bottomDialog.show();
        bottomDialog.setCancelable(false);
        // Replaces the cancel listener set in initXinSanJiLianDong with one of the same effect. It
        // writes the default date, the default time and "2时" into the summary row, shows that row,
        // closes the dialog and shows the notice.
        View viewById = bottomDialog.findViewById(R.id.tv_cancel);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRiqi.setText(adapterriqi);
                mKaishi.setText(adaptershijian);
                mXiaoshi.setText("2时");
                mShijianxuanze.setVisibility(View.GONE);
                mRiqidexianshi.setVisibility(View.VISIBLE);
                bottomDialog.dismiss();
                showTanchuang();
            }
        });
    }

    /**
     * 三级联动的界面
     */
    private void initXinSanJiLianDong() {
        // Builds the wheel dialog. The three wheels are seeded from a range that runs from now to
        // one day later. Choosing a day rebuilds the hour wheel and then the third wheel; choosing
        // an hour rebuilds only the third wheel.
        View outerView1 = LayoutInflater.from(this).inflate(R.layout.dialog_select_date_time, null);
        WheelView wv1 = (WheelView) outerView1.findViewById(R.id.wv1);
        WheelView wv2 = (WheelView) outerView1.findViewById(R.id.wv2);
        WheelView wv3 = (WheelView) outerView1.findViewById(R.id.wv3);
        // The range is captured by the listeners and fixed when the dialog is built, not each time
        // it opens.
        final TimeRange timeRange = getTimeRange();
        wv1.setItems(Common.buildDays(timeRange), 0);
        wv2.setItems(Common.buildHourListStart(timeRange), 0);
        wv3.setItems(Common.buildMinuteListStart(timeRange), 0);
        wv1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // Rebuilds the hours allowed for the new day. indexOf keeps the previously
                // selected hour when the new list contains it, and gives -1 otherwise.
                List<String> hourStrList = Common.buildHoursByDay(wv1, timeRange);
                int newIndexHour = hourStrList.indexOf(wv2.getSelectedItem());
                wv2.setItems(hourStrList, newIndexHour);
                Log.e("111", "蹦1");
                // The third wheel is rebuilt 100 ms later on this thread's looper, so it reads wv2
                // after wv2 has received its new hour list above.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        List<String> minStrList = Common.buildMinutesByDayHour(wv1, wv2, timeRange);
                        int newIndexMin = minStrList.indexOf(wv3.getSelectedItem());
                        wv3.setItems(minStrList, newIndexMin);
                    }
                }, 100);
            }
        });
        wv2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                Log.e("111", "蹦2");
                // An hour change rebuilds the third wheel for the chosen day and hour, keeping the
                // earlier choice when it is still in the list.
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
                // Confirm path: updates the summary row from the three wheels, then derives the
                // start timestamp and stay length and repeats the search.
                bottomDialog.dismiss();
                String mSelectDate = wv1.getSelectedItem();
                String mSelectHour = wv2.getSelectedItem();
                String mSelectMin = wv3.getSelectedItem();
                String time = mSelectDate + mSelectHour + mSelectMin;
                Log.e("shijianxuanze", time);
                // The displayed date is the day item from index 7 onward, so every day item must
                // have at least 7 characters.
                String xianshiRiqi = mSelectDate.substring(7, mSelectDate.length());
                Log.e("kanlanshifou", xianshiRiqi);
                mRiqi.setText(xianshiRiqi);
                mKaishi.setText(mSelectHour);
                mXiaoshi.setText(mSelectMin);
                mShijianxuanze.setVisibility(View.GONE);
                mRiqidexianshi.setVisibility(View.VISIBLE);
                // The part from index 2 is joined with the hour as "<riqi> HH:mm". date2TimeStamp
                // parses only "yyyy-MM-dd HH:mm", so any other shape makes mXinBegin an empty
                // string.
                String riqi = mSelectDate.substring(2, mSelectDate.length());
                Log.e("kankanshifou", riqi);
                // Both lengths end with 5 characters: a 6-character hour item keeps its first 4
                // and gains a leading "0", and a 7-character item keeps its first 5. Items of any
                // other length leave the previous mRuzhuriqi in place.
                if (mSelectHour.length() == 6) {
                    String substring = mSelectHour.substring(0, 4);
                    mRuzhuriqi = "0" + substring;
                } else if (mSelectHour.length() == 7) {
                    mRuzhuriqi = mSelectHour.substring(0, 5);
                }
                String ruzhuShijian = riqi + " " + mRuzhuriqi;
                String minStr = mSelectMin;
                // The third wheel's item without its last character is read as the hour count: 2
                // characters keep 1 digit and 3 characters keep 2. Other lengths leave the
                // previous value.
                if (minStr.length() == 2) {
                    mXinshiduan = minStr.substring(0, 1);
                } else if (minStr.length() == 3) {
                    mXinshiduan = minStr.substring(0, 2);
                }
                Log.e("dasdasdads", mXinshiduan);
                Log.e("wanlebudui",ruzhuShijian);
                // For example, "3" gives 3 × 3600 = 10800 seconds.
                int hours = Integer.parseInt(mXinshiduan);
                mXinZong_shi = hours * 3600;
                //确定后的返回时间戳
                mXinBegin = date2TimeStamp(ruzhuShijian);
                // Second search with the chosen values; it reports back as message 3 or 4.
                showJiuDianXinxiXin(mLat1, mLng1, mXinZong_shi, mXinBegin);
            }
        });
        // Cancel restores the default texts and shows the notice; onCreate and onClick later
        // replace this listener.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRiqi.setText(adapterriqi);
                mKaishi.setText(adaptershijian);
                mXiaoshi.setText("2时");
                mShijianxuanze.setVisibility(View.GONE);
                mRiqidexianshi.setVisibility(View.VISIBLE);
                bottomDialog.dismiss();
                showTanchuang();
            }
        });
        // bottomDialog is still null when onCreate calls this, so a new dialog is created here. A
        // dialog that is already showing would be kept.
        if (bottomDialog == null || !bottomDialog.isShowing()) {
            bottomDialog = new BottomDialog(this, R.style.ActionSheetDialogStyle);
            bottomDialog.setContentView(outerView1);
        }
    }

    /**
     * Returns the strings "1" through "99", 99 entries, in a raw ArrayList.
     */
    private ArrayList getNumbers() {
        ArrayList result = new ArrayList();
        for (int i = 1; i < 100; i++) {
            result.add("" + i);
        }
        return result;
    }

    /**
     * Covers now to exactly 24 hours later, because DAY_OF_YEAR +1 keeps the time of day; this
     * bounds the days and hours the wheels offer.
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
     * The notice says cancelling books from the current time with the default 2 hours, and that
     * the user may pick another time. dialog.dismiss is called only when confirm is true.
     */
    private void showTanchuang() {
        new CommomDialog(this, R.style.dialog, "取消是按照当前时间,默认2小时,以便您预订酒店,您也可以自由选择时间重新预定", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                }
            }
        }).setTitle("提示").show();
    }

    private void showJiuDianXinXi(String lat, String lng, int seconds, String time) {
        // Each call builds a new client with a 15 s connect timeout and 20 s read and write
        // timeouts. The "" + concatenation sends the text "null" for any null argument, and the
        // session cookie comes from the stored PHPSESSID.
        loadingDialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        final OkHttpClient mOkHttpClient = builder.build();
        // Form fields: coordinates, "long" as the stay in seconds, and "time" as the start in
        // epoch seconds.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("lat", "" + lat)
                .addFormDataPart("lng", "" + lng)
                .addFormDataPart("long", "" + seconds)
                .addFormDataPart("time", "" + time)
                .build();
        Request request = new Request.Builder()
                .url("https://api.example/index.php/Api/Hotel/OneForAll")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();

        // enqueue runs the callbacks on an OkHttp worker thread, so all UI work goes through
        // handler messages.
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any I/O failure sends code 99, which opens the no-network screen and finishes
                // this activity.
                Message.obtain(handler, 99).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully as a string. The JSONObject below is only logged, and a
                // failure to parse it is printed and ignored.
                String string = response.body().string();
                Log.e("shujuqunale", string);
                JSONObject jb = null;
                try {
                    jb = new JSONObject(string);
                    Log.e("caodeleishaa", jb + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A Gson syntax error leaves rootBean null and leads to code 2; only a response
                // code of 1 counts as success.
                Gson gson = new Gson();
                YiJianDingFangBean rootBean = null;
                try {
                    rootBean = gson.fromJson(string, YiJianDingFangBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (rootBean != null && rootBean.getCode() == 1) {
                    // mData is assigned before the message is sent, so the handler reads the new
                    // list.
                    mData = rootBean.getData();

                    Message.obtain(handler, 1).sendToTarget();
                } else {

                    Message.obtain(handler, 2).sendToTarget();
                }

            }
        });

    }

    private void getNoLinkData() {
        // Day labels are "今天" or "明天" followed by "MM-dd", so initView must have set mRiqi1 and
        // mRiqi2. Each call appends, so calling it again duplicates every entry.
        options0Items.add("今天" + mRiqi1);
        options0Items.add("明天" + mRiqi2);
        for (int i = 0; i < options0Items.size(); i++) {
            // Each day gets the same 14 start times: 09:00 through 21:00 hourly, then 00:00.
            ArrayList<ProvinceBean> options1Items2 = new ArrayList<>();
            //com.bigkoo.pickerview.model.IPickerViewData 继承此类返回要显示的Item
            options1Items2.add(new ProvinceBean(0, "09:00", "描述部分", "其他数据"));
            options1Items2.add(new ProvinceBean(1, "10:00", "描述部分", "其他数据"));
            options1Items2.add(new ProvinceBean(2, "11:00", "描述部分", "其他数据"));
            options1Items2.add(new ProvinceBean(3, "12:00", "描述部分", "其他数据"));
            options1Items2.add(new ProvinceBean(4, "13:00", "描述部分", "其他数据"));
            options1Items2.add(new ProvinceBean(5, "14:00", "描述部分", "其他数据"));
            options1Items2.add(new ProvinceBean(6, "15:00", "描述部分", "其他数据"));
            options1Items2.add(new ProvinceBean(7, "16:00", "描述部分", "其他数据"));
            options1Items2.add(new ProvinceBean(8, "17:00", "描述部分", "其他数据"));
            options1Items2.add(new ProvinceBean(9, "18:00", "描述部分", "其他数据"));
            options1Items2.add(new ProvinceBean(10, "19:00", "描述部分", "其他数据"));
            options1Items2.add(new ProvinceBean(11, "20:00", "描述部分", "其他数据"));
            options1Items2.add(new ProvinceBean(12, "21:00", "描述部分", "其他数据"));
            options1Items2.add(new ProvinceBean(13, "00:00", "描述部分", "其他数据"));
            options1Items.add(options1Items2);
            // The inner loop runs options1Items.size() times after each day is added, once and
            // then twice, so options2Items ends with three identical entries. The picker reads
            // indexes 0 and 1.
            for (int j = 0; j < options1Items.size(); j++) {
                ArrayList<ArrayList<String>> options2Items2 = new ArrayList<>();
                ArrayList<String> options2Items_01 = new ArrayList<>();
                // Index n of options2Items2 holds the hour counts for start time n, each capped so
                // the stay ends by 23:00. For example, 09:00 (index 0) offers 2–14 and 15:00
                // (index 6) offers 2–8.
                options2Items_01.add("2");
                options2Items_01.add("3");
                options2Items_01.add("4");
                options2Items_01.add("5");
                options2Items_01.add("6");
                options2Items_01.add("7");
                options2Items_01.add("8");
                options2Items_01.add("9");
                options2Items_01.add("10");
                options2Items_01.add("11");
                options2Items_01.add("12");
                options2Items_01.add("13");
                options2Items_01.add("14");

                ArrayList<String> options2Items_02 = new ArrayList<>();
                options2Items_02.add("2");
                options2Items_02.add("3");
                options2Items_02.add("4");
                options2Items_02.add("5");
                options2Items_02.add("6");
                options2Items_02.add("7");
                options2Items_02.add("8");
                options2Items_02.add("9");
                options2Items_02.add("10");
                options2Items_02.add("11");
                options2Items_02.add("12");
                options2Items_02.add("13");

                ArrayList<String> options2Items_03 = new ArrayList<>();
                options2Items_03.add("2");
                options2Items_03.add("3");
                options2Items_03.add("4");
                options2Items_03.add("5");
                options2Items_03.add("6");
                options2Items_03.add("7");
                options2Items_03.add("8");
                options2Items_03.add("9");
                options2Items_03.add("10");
                options2Items_03.add("11");
                options2Items_03.add("12");

                ArrayList<String> options2Items_04 = new ArrayList<>();
                options2Items_04.add("2");
                options2Items_04.add("3");
                options2Items_04.add("4");
                options2Items_04.add("5");
                options2Items_04.add("6");
                options2Items_04.add("7");
                options2Items_04.add("8");
                options2Items_04.add("9");
                options2Items_04.add("10");
                options2Items_04.add("11");

                ArrayList<String> options2Items_05 = new ArrayList<>();
                options2Items_05.add("2");
                options2Items_05.add("3");
                options2Items_05.add("4");
                options2Items_05.add("5");
                options2Items_05.add("6");
                options2Items_05.add("7");
                options2Items_05.add("8");
                options2Items_05.add("9");
                options2Items_05.add("10");

                ArrayList<String> options2Items_06 = new ArrayList<>();
                options2Items_06.add("2");
                options2Items_06.add("3");
                options2Items_06.add("4");
                options2Items_06.add("5");
                options2Items_06.add("6");
                options2Items_06.add("7");
                options2Items_06.add("8");
                options2Items_06.add("9");

                ArrayList<String> options2Items_07 = new ArrayList<>();
                options2Items_07.add("2");
                options2Items_07.add("3");
                options2Items_07.add("4");
                options2Items_07.add("5");
                options2Items_07.add("6");
                options2Items_07.add("7");
                options2Items_07.add("8");

                ArrayList<String> options2Items_08 = new ArrayList<>();
                options2Items_08.add("2");
                options2Items_08.add("3");
                options2Items_08.add("4");
                options2Items_08.add("5");
                options2Items_08.add("6");
                options2Items_08.add("7");

                ArrayList<String> options2Items_09 = new ArrayList<>();
                options2Items_09.add("2");
                options2Items_09.add("3");
                options2Items_09.add("4");
                options2Items_09.add("5");
                options2Items_09.add("6");

                ArrayList<String> options2Items_10 = new ArrayList<>();
                options2Items_10.add("2");
                options2Items_10.add("3");
                options2Items_10.add("4");
                options2Items_10.add("5");

                ArrayList<String> options2Items_11 = new ArrayList<>();
                options2Items_11.add("2");
                options2Items_11.add("3");
                options2Items_11.add("4");

                ArrayList<String> options2Items_12 = new ArrayList<>();
                options2Items_12.add("2");
                options2Items_12.add("3");

                // 21:00 (index 12) offers only 2 hours, ending at 23:00.
                ArrayList<String> options2Items_13 = new ArrayList<>();
                options2Items_13.add("2");

                // The last start time, 00:00 (index 13), offers only 12 hours.
                ArrayList<String> options2Items_14 = new ArrayList<>();
                options2Items_14.add("12");


                options2Items2.add(options2Items_01);
                options2Items2.add(options2Items_02);
                options2Items2.add(options2Items_03);
                options2Items2.add(options2Items_04);
                options2Items2.add(options2Items_05);
                options2Items2.add(options2Items_06);
                options2Items2.add(options2Items_07);
                options2Items2.add(options2Items_08);
                options2Items2.add(options2Items_09);
                options2Items2.add(options2Items_10);
                options2Items2.add(options2Items_11);
                options2Items2.add(options2Items_12);
                options2Items2.add(options2Items_13);
                options2Items2.add(options2Items_14);

                options2Items.add(options2Items2);
            }
        }
    }

    private void initView() {
        // Binds the title bar and hides the unused right-hand text and icon.
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mRight = (TextView) findViewById(R.id.tv_right);
        mYou_tubiao = (ImageView) findViewById(R.id.sandian);
        mBack.setOnClickListener(this);
        mTitle.setText("快速订房");
        mRight.setOnClickListener(this);
        mRight.setText("完成");
        mRight.setVisibility(View.GONE);
        mYou_tubiao.setOnClickListener(this);
        mYou_tubiao.setVisibility(View.GONE);
        mListview = (ListView) findViewById(R.id.publish_lv);
        mListview1 = (ListView) findViewById(R.id.publish_lv2);
        // Tapping the date area reopens the wheel dialog through onClick.
        mRiqi_xuanze = (FrameLayout) findViewById(R.id.yijian_riqi);
        mRiqi_xuanze.setOnClickListener(this);
        mShijianxuanze = (TextView) findViewById(R.id.riqidianji);
        mRiqidexianshi = (LinearLayout) findViewById(R.id.riqidexianshi);
        mRiqi = (TextView) findViewById(R.id.ruzhu_riqi);
        mKaishi = (TextView) findViewById(R.id.ruzhu_kaishi);
        mXiaoshi = (TextView) findViewById(R.id.ruzhu_xiaoshi);
        // Fills mTime_zhuan_text; every line below relies on it having the form "yyyy-MM-dd
        // HH:mm".
        shijianChuo();
        // Converted in the device's default time zone.
        mBegin = date2TimeStamp(mTime_zhuan_text);
        Log.e("shijianbuduia", mTime_zhuan_text);
        Log.e("shijianchuangzaibuzai", mBegin);
        // Parses as GMT+8 and then moves one day ahead to get the second day label.
        Date date = parseServerTime(mTime_zhuan_text, "yyyy-MM-dd HH:mm");
        Log.e("datedeshijian", date + "");
        String oldDateByDay = getOldDateByDay(date, 1);
        Log.e("gouliangsayisa", mTime_zhuan_text);
        Log.e("gouliangsayisa", oldDateByDay);
        // In "yyyy-MM-dd HH:mm", indexes 5–10 give "MM-dd" and indexes 11–16 give "HH:mm".
        mRiqi1 = mTime_zhuan_text.substring(5, 10);
        mRiqi2 = oldDateByDay.substring(5, 10);
        adapterriqi = mTime_zhuan_text.substring(5, 10);
        adaptershijian = mTime_zhuan_text.substring(11, 16);
        Log.e("riqijietu", mRiqi1 + " +++ " + mRiqi2);
    }

    public static Date parseServerTime(String serverTim, String format) {
        // Parses with the given pattern in GMT+8. Any parse failure is swallowed and yields null.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINESE);
        // 设置时区为东八区
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date date = null;
        try {
            date = sdf.parse(serverTim);
        } catch (Exception e) {
        }
        return date;
    }

    public static String date2TimeStamp(String date) {
        String s;

        try {
            // Parses in the default zone and divides milliseconds by 1000; for example, 5,400,000
            // ms gives "5400". Null or malformed input gives an empty string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date1 = sdf.parse(date);
            long ts = date1.getTime() / 1000;
            s = String.valueOf(ts);
        } catch (Exception e) {
            e.printStackTrace();
            s = "";
        }

        return s;
    }

    /**
     * 获取指定日期之后distanceDay天的日期
     *
     * @param beginDate
     * @return
     */
    public static String getOldDateByDay(Date beginDate, int distanceDay) {

        // Adds distanceDay to the day of the month, and the lenient default Calendar carries the
        // overflow into the month and year. The format, parse and format round trip drops seconds,
        // so the result is always "yyyy-MM-dd HH:mm".
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Calendar date = Calendar.getInstance();

        date.setTime(beginDate);

        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;

        try {

            endDate = dft.parse(dft.format(date.getTime()));

        } catch (Exception e) {

            e.printStackTrace();
        }
        return dft.format(endDate);
    }

    //毫秒时间戳转换成年月日时分
    public String stampToDate1(long timeMillis) {
        String res;
        // The millisecond timestamp is formatted in the device's default time zone, as in the
        // three helpers below.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(timeMillis);
        res = simpleDateFormat.format(date);
        return res;
    }

    public String stampToDate2(long timeMillis) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(timeMillis);
        res = simpleDateFormat.format(date);
        return res;
    }

    //毫秒时间戳转换成时分
    public String pointToDate1(long timeMillis) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(timeMillis);
        res = simpleDateFormat.format(date);
        return res;
    }

    public String pointToDate2(long timeMillis) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        Date date = new Date(timeMillis);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 比较两个时间的大小
     *
     * @param startTime 时间一
     * @param endTime 时间二
     * @return 1: endTime < startTime
     * 2: endTime == startTime
     * 3: endTime > startTime
     */
    public static int getTimeCompareSize(String startTime, String endTime) {
        // Both strings are parsed as "HH:mm", so only the time of day is compared. A parse failure
        // returns 0.
        int i = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        try {
            Date date1 = dateFormat.parse(startTime);
            Date date2 = dateFormat.parse(endTime);
            if (date2.getTime() < date1.getTime()) {
                i = 1;
            } else if (date2.getTime() == date1.getTime()) {
                i = 2;
            } else if (date2.getTime() > date1.getTime()) {
                i = 3;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 当前需要显示的时间
     */
    private void shijianChuo() {
        // Sets mTime_zhuan_text to the next full hour, or to the current minute when it is exactly
        // on the hour.
        long timeStamp = System.currentTimeMillis();
        String time1 = pointToDate1(timeStamp);
        String time2 = pointToDate2(timeStamp);
        // Compares the current "HH:mm" with the top of the same hour. Any minute past the hour
        // gives 1 and exactly on the hour gives 2; 3 cannot occur, because the top of the hour is
        // never later than the current minute.
        int timeCompareSize = getTimeCompareSize(time1, time2 + ":00");
        if (timeCompareSize == 1) {

            String time_day = stampToDate2(timeStamp);
            String time_time = pointToDate2(timeStamp);
            int time = Integer.parseInt(time_time);
            // At 23:xx the date is taken one hour later, which is the next day, with "00:00".
            if (time == 23) {
                mTime_zhuan_text = stampToDate2(timeStamp + 3600000) + " " + "00:00";
            } else if (time < 9) {
                mTime_zhuan_text = time_day + " " + "0" + (time + 1) + ":00";
            } else {
                mTime_zhuan_text = time_day + " " + (time + 1) + ":00";
            }
        } else if (timeCompareSize == 2) {
            // On the hour, for example 14:00, the current time is used unchanged.
            mTime_zhuan_text = stampToDate1(timeStamp);
        }
    }


    /**
     * Unlike date2TimeStamp, returns milliseconds and passes a ParseException to the caller.
     */
    public static String dateToStamp(String s) throws ParseException {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res;
    }

    private void initSollView() {
        // Pulling works in both directions, but both listeners end the refresh at once without
        // reloading anything.
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll);
        scrollView.scrollTo(10, 10);
        scrollView.setPullToRefreshOverScrollEnabled(true);
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                YiJianDingFangActivity.this.scrollView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                YiJianDingFangActivity.this.scrollView.onRefreshComplete();
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1 and 2 come from the default search and 3 and 4 from the chosen-time search; 99
        // means a network failure in either.
        switch (msg.what) {
            case 1:
                // The default adapter receives the default stay in seconds and the default start
                // so its rows reflect them.
                adapter = new YiJianDingFangAdapter(YiJianDingFangActivity.this, mData, mZong_shi, mBegin);
                mListview.setAdapter(adapter);
                // Resizing must follow setAdapter, because the height is summed from the adapter's
                // rows.
                setListViewHeightBasedOnChildren(mListview);
                adapter.notifyDataSetChanged();
                scrollView.onRefreshComplete();
                loadingDialog.dismiss();
                break;
            case 2:
                loadingDialog.dismiss();
                break;
            case 3:
                loadingDialog.dismiss();
                // Builds the second list from the chosen values and hides the first list, using
                // slide-in and slide-out animations.
                adapterxin = new YiJianDingFangXinAdapter(YiJianDingFangActivity.this, mData, mXinZong_shi, mXinBegin);
                mListview1.setAdapter(adapterxin);
                setListViewHeightBasedOnChildren(mListview1);
                mListview.setVisibility(View.GONE);
                mListview1.setVisibility(View.VISIBLE);
                mListview1.setAnimation(AnimationUtils.makeInAnimation(this, true));
                mListview.setAnimation(AnimationUtils.makeOutAnimation(this, false));
                adapterxin.notifyDataSetChanged();
                scrollView.onRefreshComplete();
                break;
            case 4:
                loadingDialog.dismiss();
                break;
            case 99:
                loadingDialog.dismiss();
                // Opens the no-network screen and finishes, so back does not return here.
                Intent intent = new Intent();
                intent.setClass(YiJianDingFangActivity.this, ZanWuWangluoActivity.class);
                startActivity(intent);
                finish();
                break;


        }
        // Returning true marks every message as handled.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.yijian_riqi:
                bottomDialog.show();
                // Replaces the cancel listener. From here on, cancel only closes the dialog and
                // shows the notice, without restoring the default texts.
                View viewById = bottomDialog.findViewById(R.id.tv_cancel);
                viewById.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                        showTanchuang();
                    }
                });
                break;
        }
    }

    private void initOptionPicker() {
        // The options picker reads the lists filled by getNoLinkData. A choice updates the summary
        // row, builds the start timestamp and stay length, and repeats the search.
        int color = getResources().getColor(R.color.jianxihong);
        int color_beijing = getResources().getColor(R.color.sanjiliandongbeijing);
        int fengexian_nei = getResources().getColor(R.color.title_heise);
        pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect( int options1, int options2, int options3, View v) {
                String tx = options0Items.get(options1)
                        + options1Items.get(options1).get(options2).getPickerViewText()
                        + options2Items.get(options1).get(options2).get(options3);
                mRiqi.setText(options0Items.get(options1));
                mKaishi.setText(options1Items.get(options1).get(options2).getPickerViewText());
                mXiaoshi.setText(options2Items.get(options1).get(options2).get(options3) + "小时");
                mShijianxuanze.setVisibility(View.GONE);
                mRiqidexianshi.setVisibility(View.VISIBLE);
                // A day label is a 2-character prefix plus "MM-dd", so substring(2, 7) gives
                // "MM-dd". A fixed year prefix and the start time are added around it to form
                // "yyyy-MM-dd HH:mm".
                String riqi_tianjiawenzi = options0Items.get(options1);
                String substring = riqi_tianjiawenzi.substring(2, 7);
                String xin_riqi = "2019-" + substring + " " + options1Items.get(options1).get(options2).getPickerViewText();
                String hour = options2Items.get(options1).get(options2).get(options3);
                // For example, "4" hours gives 14400 seconds.
                int hours = Integer.parseInt(hour);
                mXinZong_shi = hours * 3600;
                //时间戳
                mXinBegin = date2TimeStamp(xin_riqi);
                showJiuDianXinxiXin(mLat1, mLng1, mXinZong_shi, mXinBegin);

            }
        })
                .setTitleText("时间选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setTitleBgColor(color_beijing)
                .setTitleColor(color)
                .setTextColorCenter(fengexian_nei)
                .setCancelColor(color)
                .setBgColor(color_beijing)
                .setSubmitColor(color)
                .isCenterLabel(false)
                .setLabels("", "入住", "时")
                .isDialog(true)
                .build();
        // Sets three levels: days, start times for each day, and hour counts for each day and
        // start time.
        pvNoLinkOptions.setPicker(options0Items, options1Items, options2Items);//三级选择器
    }

    private void showJiuDianXinxiXin(String lat1, String lng1, int seconds, String time) {
        // Sends the same request as showJiuDianXinXi but reports success as 3 and failure as 4, so
        // the result goes to the second list.
        loadingDialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        final OkHttpClient mOkHttpClient = builder.build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("lat", "" + lat1)
                .addFormDataPart("lng", "" + lng1)
                .addFormDataPart("long", "" + seconds)
                .addFormDataPart("time", "" + time)
                .build();
        Request request = new Request.Builder().url("https://api.example/index.php/Api/Hotel/OneForAll")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message.obtain(handler, 99).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("shujuqunale", string);
                JSONObject jb = null;
                try {
                    jb = new JSONObject(string);
                    Log.e("caodeleishaa", jb + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                Gson gson = new Gson();
                YiJianDingFangBean rootBean = null;
                try {
                    rootBean = gson.fromJson(string, YiJianDingFangBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (rootBean != null && rootBean.getCode() == 1) {
                    mData = rootBean.getData();
                    Message.obtain(handler, 3).sendToTarget();
                } else {

                    Message.obtain(handler, 4).sendToTarget();
                }
            }
        });
    }

    /**
     * Sets the ListView's height to the sum of all its rows and dividers, so the whole list shows
     * inside the scroll view without scrolling on its own.
     */
    public void setListViewHeightBasedOnChildren( ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter, the height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // measure(0, 0) passes MeasureSpec UNSPECIFIED, so each row is measured at its own
        // preferred height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度

        params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // For example, 3 rows of 120 px with 2 px dividers give 360 + 2 × 2 = 364. With no rows,
        // the height becomes minus one divider height.
        listView.setLayoutParams(params);
    }


}
