/*
 * Shows a list screen with four fragment pages in a pager and a left sliding menu that reflects
 * the stored login state. Four tab labels switch the pager page and move an underline marker. Menu
 * entries that need an account first post a login check to the server; the OkHttp callback runs on
 * a worker thread and sends a numbered Message to a main-looper Handler. handleMessage then opens
 * the login screen, the screen picked by the last clicked entry, or an error screen. The shared
 * field type carries that choice from onClick to handleMessage, so it must be set before
 * panduanDenglu is called. Pressing the search field's editor action posts the current page index
 * on the default EventBus.
 */
package life.com.czc_jjq.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.adapter.MyViewPagerJiuDianAdater;
import life.com.czc_jjq.fragment.JiuDianFragment1;
import life.com.czc_jjq.fragment.JiuDianFragment2;
import life.com.czc_jjq.fragment.JiuDianFragment3;
import life.com.czc_jjq.fragment.JiuDianFragment4;
import life.com.czc_jjq.util.MessageEvent;
import life.com.czc_jjq.util.NoscrollViewPager;
import life.com.czc_jjq.util.SPUtils;
import life.com.czc_jjq.util.SharedPreferencesUtil;
import life.com.czc_jjq.view.CircleImageView;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LieBiaoJiuDianActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {

    private Button[] btn;
    private int page = 1;
    private TextView mWeizhi, mDijia, mGaojia, mZhineng, mDianxian1, mDianxian2, mDianxian3, mDianxian4;
    /**
     * Pages in list order; index 0 to 3 here is the index that the four tab clicks pass to
     * setCurrentItem.
     */
    private List<Fragment> data;
    private JiuDianFragment1 mJiuDianFragment1;
    private JiuDianFragment2 mJiuDianFragment2;
    private JiuDianFragment3 mJiuDianFragment3;
    private JiuDianFragment4 mJiuDianFragment4;
    private NoscrollViewPager mViewpager;
    private TextView mYonghuzhuangtai;
    private ImageView mFanhui;
    private ImageView mZuo_liebiao;
    private EditText mSousuo;

    private LinearLayout mDingdan_in, mXiaoxi_in, mKefu_in, mShezhi_in, mYouhui_in, mTuijian_in, mChanglianxi_in;
    private CircleImageView mJinrudenglu;
    /**
     * Fixed coordinate strings returned by getLat and getLng; no code in this class changes them.
     */
    private String lat = "39.812132";
    private String lng = "116.299719";
    private String order = "4";

    /**
     * Set in onClick to "1" through "7". Only "1", "2", "4", "5" and "7" are read back, in
     * handleMessage case 2, after the server confirms the login.
     */
    private String type = null;//标识用于区分点击的左侧哪个进入登录流程
    /**
     * Built on the main looper with this activity as the callback, so messages sent from OkHttp's
     * worker thread run handleMessage on the UI thread where starting activities and touching
     * views is allowed.
     */
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liebiaojiudian);
        // Must exist before any click can reach panduanDenglu, whose callbacks send their messages
        // to it.
        handler = new Handler(Looper.getMainLooper(), this);

        // The light status bar flag needs API 23, so the white bar with dark icons is applied only
        // from that level up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));//状态栏设置颜色
            //状态栏图标使用深色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mZuo_liebiao = (ImageView) findViewById(R.id.zuo_liebiao);
        mZuo_liebiao.setOnClickListener(this);
        mSousuo = (EditText) findViewById(R.id.search_fragment_et);
        mSousuo.setOnClickListener(this);

        // initView runs before the menu is attached; the menu's own views are looked up inside
        // slidingMenu, after setMenu has added its layout.
        initView();
        slidingMenu();
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    /**
     * Public so other classes can open or close the menu; it is assigned only in slidingMenu.
     */
    public SlidingMenu slidingMenu;

    private void slidingMenu() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        //设置菜单打开后主界面露出的宽度
        slidingMenu.setBehindOffset(400);
        //只滑动内容区域
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        //设置菜单页面
        slidingMenu.setMenu(R.layout.activity_main_menu);
        // These lookups run after setMenu, so the menu layout's views are already in the hierarchy
        // that findViewById searches.
        mDingdan_in = (LinearLayout) findViewById(R.id.dingdandianji);
        mXiaoxi_in = (LinearLayout) findViewById(R.id.xiaoxidianji);
        mKefu_in = (LinearLayout) findViewById(R.id.kefudianji);
        mShezhi_in = (LinearLayout) findViewById(R.id.shezhidianji);
        mYouhui_in = (LinearLayout) findViewById(R.id.youhuijuandianji);
        mTuijian_in = (LinearLayout) findViewById(R.id.tuijiandianji);
        mChanglianxi_in = (LinearLayout) findViewById(R.id.changlianxidianji);
        mJinrudenglu = (CircleImageView) findViewById(R.id.touxiangdianji);
        mYonghuzhuangtai = (TextView) findViewById(R.id.yonghuzhuangtai);
        mYonghuzhuangtai.setOnClickListener(this);
        mJinrudenglu.setOnClickListener(this);


        mDingdan_in.setOnClickListener(this);
        mXiaoxi_in.setOnClickListener(this);
        mKefu_in.setOnClickListener(this);
        mShezhi_in.setOnClickListener(this);
        mYouhui_in.setOnClickListener(this);
        mTuijian_in.setOnClickListener(this);
        mChanglianxi_in.setOnClickListener(this);
        // An empty "denglu" value means not logged in, and the status shows the login prompt.
        // Every other case shows the member text and picks the avatar from "xingbiecun": "男" gives
        // the male default, "女" the female default, and anything else, including empty, the male
        // default. The wx_id and q_id branches differ from the last branch only in what they log.
        if (SPUtils.getString(this, "denglu", "").equals("")) {
            Log.e("fansilezheodunongbuhao", "1111111111");
            mYonghuzhuangtai.setText("点击登录");
        } else if (!SPUtils.getString(this, "wx_id", "").isEmpty()) {
            mYonghuzhuangtai.setText("尊贵的会员");
            Log.e("weixinid", SharedPreferencesUtil.getMsg("wx_username"));
            Log.e("weixinid", SharedPreferencesUtil.getMsg("wx_headimg"));

            // Example: denglu "x", wx_id "abc", xingbiecun "" ends in the else branch below and
            // shows the male default avatar.
            String xingbiecun = SPUtils.getString(this, "xingbiecun", "");
            Log.e("spznembuguanyongle", xingbiecun);
            if (xingbiecun.equals("男")) {
                mJinrudenglu.setImageResource(R.drawable.morentouxiang_nan);
                Log.e("mmvamvmaq", "123123");
            } else if (xingbiecun.equals("女")) {
                mJinrudenglu.setImageResource(R.drawable.morentouxiang_nv);
                Log.e("mmvamvmaq", "355225");
            } else {
                Log.e("mmvamvmaq", "76886786");
                mJinrudenglu.setImageResource(R.drawable.morentouxiang_nan);
            }

        } else if (!SPUtils.getString(this, "q_id", "").isEmpty()) {
            mYonghuzhuangtai.setText("尊贵的会员");
            Log.e("qqqididid", SharedPreferencesUtil.getMsg("q_username"));
            Log.e("qqqididid", SharedPreferencesUtil.getMsg("q_headimg"));
            String xingbiecun = SPUtils.getString(this, "xingbiecun", "");
            Log.e("spznembuguanyongle", xingbiecun);
            if (xingbiecun.equals("男")) {
                mJinrudenglu.setImageResource(R.drawable.morentouxiang_nan);
                Log.e("mmvamvmaq", "123123");
            } else if (xingbiecun.equals("女")) {
                mJinrudenglu.setImageResource(R.drawable.morentouxiang_nv);
                Log.e("mmvamvmaq", "355225");
            } else {
                Log.e("mmvamvmaq", "76886786");
                mJinrudenglu.setImageResource(R.drawable.morentouxiang_nan);
            }

        } else {
            mYonghuzhuangtai.setText("尊贵的会员");
            String xingbiecun = SPUtils.getString(this, "xingbiecun", "");
            Log.e("spznembuguanyongle", xingbiecun);
            if (xingbiecun.equals("男")) {
                mJinrudenglu.setImageResource(R.drawable.morentouxiang_nan);
                Log.e("mmvamvmaq", "123123");
            } else if (xingbiecun.equals("女")) {
                mJinrudenglu.setImageResource(R.drawable.morentouxiang_nv);
                Log.e("mmvamvmaq", "355225");
            } else {
                Log.e("mmvamvmaq", "76886786");
                mJinrudenglu.setImageResource(R.drawable.morentouxiang_nan);
            }
        }
    }

    /**
     * Runs the same state check as slidingMenu each time the activity comes back to the
     * foreground, so a login or gender value stored while another screen was on top shows up in
     * the menu header.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Same rules as in slidingMenu: empty "denglu" shows the login prompt, otherwise the
        // member text plus an avatar chosen by "xingbiecun".
        if (SPUtils.getString(this, "denglu", "").equals("")) {
            Log.e("fansilezheodunongbuhao", "1111111111");
            mYonghuzhuangtai.setText("点击登录");
        } else if (!SPUtils.getString(this, "wx_id", "").isEmpty()) {
            mYonghuzhuangtai.setText("尊贵的会员");
            Log.e("weixinid", SharedPreferencesUtil.getMsg("wx_username"));
            Log.e("weixinid", SharedPreferencesUtil.getMsg("wx_headimg"));

            String xingbiecun = SPUtils.getString(this, "xingbiecun", "");
            Log.e("spznembuguanyongle", xingbiecun);
            if (xingbiecun.equals("男")) {
                mJinrudenglu.setImageResource(R.drawable.morentouxiang_nan);
                Log.e("mmvamvmaq", "123123");
            } else if (xingbiecun.equals("女")) {
                mJinrudenglu.setImageResource(R.drawable.morentouxiang_nv);
                Log.e("mmvamvmaq", "355225");
            } else {
                Log.e("mmvamvmaq", "76886786");
                mJinrudenglu.setImageResource(R.drawable.morentouxiang_nan);
            }

        } else if (!SPUtils.getString(this, "q_id", "").isEmpty()) {
            mYonghuzhuangtai.setText("尊贵的会员");
            Log.e("qqqididid", SharedPreferencesUtil.getMsg("q_username"));
            Log.e("qqqididid", SharedPreferencesUtil.getMsg("q_headimg"));
            String xingbiecun = SPUtils.getString(this, "xingbiecun", "");
            Log.e("spznembuguanyongle", xingbiecun);
            if (xingbiecun.equals("男")) {
                mJinrudenglu.setImageResource(R.drawable.morentouxiang_nan);
                Log.e("mmvamvmaq", "123123");
            } else if (xingbiecun.equals("女")) {
                mJinrudenglu.setImageResource(R.drawable.morentouxiang_nv);
                Log.e("mmvamvmaq", "355225");
            } else {
                Log.e("mmvamvmaq", "76886786");
                mJinrudenglu.setImageResource(R.drawable.morentouxiang_nan);
            }

        } else {
            mYonghuzhuangtai.setText("尊贵的会员");
            String xingbiecun = SPUtils.getString(this, "xingbiecun", "");
            Log.e("spznembuguanyongle", xingbiecun);
            if (xingbiecun.equals("男")) {
                mJinrudenglu.setImageResource(R.drawable.morentouxiang_nan);
                Log.e("mmvamvmaq", "123123");
            } else if (xingbiecun.equals("女")) {
                mJinrudenglu.setImageResource(R.drawable.morentouxiang_nv);
                Log.e("mmvamvmaq", "355225");
            } else {
                Log.e("mmvamvmaq", "76886786");
                mJinrudenglu.setImageResource(R.drawable.morentouxiang_nan);
            }
        }

    }

    /**
     * Called once, from onCreate, while all four fragment fields are still null, so on this path
     * each branch creates a new fragment and keeps it in its field.
     */
    private void initView() {
        mViewpager = (NoscrollViewPager) findViewById(R.id.viewpager);
        data = new ArrayList<>();
        if (mJiuDianFragment1 != null) {
            data.add(mJiuDianFragment1);
        } else {
            mJiuDianFragment1 = new JiuDianFragment1();
            data.add(mJiuDianFragment1);
        }
        if (mJiuDianFragment2 != null) {
            data.add(mJiuDianFragment2);
        } else {
            mJiuDianFragment2 = new JiuDianFragment2();
            data.add(mJiuDianFragment2);
        }
        if (mJiuDianFragment3 != null) {
            data.add(mJiuDianFragment3);
        } else {
            mJiuDianFragment3 = new JiuDianFragment3();
            data.add(mJiuDianFragment3);
        }

        if (mJiuDianFragment4 != null) {
            data.add(mJiuDianFragment4);
        } else {
            mJiuDianFragment4 = new JiuDianFragment4();
            data.add(mJiuDianFragment4);
        }


        mWeizhi = (TextView) findViewById(R.id.weizhiyouxian);
        mDijia = (TextView) findViewById(R.id.dijiayouxian);
        mGaojia = (TextView) findViewById(R.id.gaojiayouxian);
        mZhineng = (TextView) findViewById(R.id.zhinengpaixu);

        mFanhui = (ImageView) findViewById(R.id.sandian);
        mFanhui.setOnClickListener(this);

        mWeizhi.setOnClickListener(this);
        mDijia.setOnClickListener(this);
        mGaojia.setOnClickListener(this);
        mZhineng.setOnClickListener(this);


        mDianxian1 = (TextView) findViewById(R.id.dixian1);
        mDianxian2 = (TextView) findViewById(R.id.dixian2);
        mDianxian3 = (TextView) findViewById(R.id.dixian3);
        mDianxian4 = (TextView) findViewById(R.id.dixian4);
        // Only the first underline starts visible, matching the page set by setCurrentItem(0)
        // below.
        mDianxian1.setVisibility(View.VISIBLE);
        mDianxian2.setVisibility(View.GONE);
        mDianxian3.setVisibility(View.GONE);
        mDianxian4.setVisibility(View.GONE);

        // The adapter gets the data list in order, so list position equals page index.
        mViewpager.setAdapter(new MyViewPagerJiuDianAdater(getSupportFragmentManager(), data));
        mViewpager.setCurrentItem(0);
        // A limit of 3 on each side of the current page keeps all four pages alive at once.
        mViewpager.setOffscreenPageLimit(3);
        // Sets the pager's noScroll flag; the tab clicks in onClick change pages through
        // setCurrentItem.
        mViewpager.noScroll = true;
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Replaces the search field's listener each time a page is selected, so only the
            // latest listener stays and its captured position is the page now shown.
            @Override
            public void onPageSelected(final int position) {

                mSousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        // Example: on the third page, position is 2 and MessageEvent(2) goes to
                        // the default EventBus.
                        EventBus.getDefault().post(new MessageEvent(position));
                        mSousuo.onEditorAction(actionId);
                        return false;
                    }
                });


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        // setCurrentItem(0) ran before this listener was added, so no selection event fired for
        // the first page.
        mViewpager.addOnPageChangeListener(pageListener);
        // Called by hand so the search field has a listener for page 0 before any tab is clicked.
        pageListener.onPageSelected(0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The sandian and zuo_liebiao images both close this activity.
            case R.id.sandian:
                finish();
                break;
            case R.id.zuo_liebiao:
                finish();
                break;
            // The status text and the avatar share one action: with no stored "denglu" value open
            // the login screen, otherwise open the profile screen with extra "page" set to "0".
            case R.id.yonghuzhuangtai:
            case R.id.touxiangdianji:
                if (SPUtils.getString(this, "denglu", "").equals("")) {//取出的用于判断登录状态的字符串为空时说明未登录
                    startActivity(new Intent(this, LoginXinActivity.class));
                } else {
                    startActivity(new Intent(this, GeRenZiLiaoActivity.class).putExtra("page", "0"));
                }

                break;
            // Entries that need an account record their type and then ask the server; the screen
            // is chosen later in handleMessage.
            case R.id.dingdandianji:
                type = "1";
                panduanDenglu();
                break;
            case R.id.xiaoxidianji:
                type = "2";
                panduanDenglu();
                break;
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call. This entry and the one for type "6" skip the login check.
            case R.id.kefudianji:
                type = "3";
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "88888888"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.shezhidianji:
                type = "4";
                panduanDenglu();
                break;
            case R.id.youhuijuandianji:
                type = "5";
                panduanDenglu();
                break;
            case R.id.tuijiandianji:
                type = "6";
                startActivity(new Intent(LieBiaoJiuDianActivity.this, TuiJianYouJiangActivity.class));
                break;
            case R.id.changlianxidianji:
                type = "7";
                panduanDenglu();
                break;
            // Each tab marks itself selected, clears the other three, shows only its own underline
            // and moves the pager: position 0, low price 1, high price 2, smart sort 3.
            case R.id.weizhiyouxian:
                mWeizhi.setSelected(true);
                mDijia.setSelected(false);
                mGaojia.setSelected(false);
                mZhineng.setSelected(false);
                mDianxian1.setVisibility(View.VISIBLE);
                mDianxian2.setVisibility(View.GONE);
                mDianxian3.setVisibility(View.GONE);
                mDianxian4.setVisibility(View.GONE);
                mViewpager.setCurrentItem(0);
                break;
            case R.id.dijiayouxian:
                mWeizhi.setSelected(false);
                mDijia.setSelected(true);
                mGaojia.setSelected(false);
                mZhineng.setSelected(false);
                mDianxian1.setVisibility(View.GONE);
                mDianxian2.setVisibility(View.VISIBLE);
                mDianxian3.setVisibility(View.GONE);
                mDianxian4.setVisibility(View.GONE);
                mViewpager.setCurrentItem(1);
                break;
            case R.id.gaojiayouxian:
                mWeizhi.setSelected(false);
                mDijia.setSelected(false);
                mGaojia.setSelected(true);
                mZhineng.setSelected(false);
                mDianxian1.setVisibility(View.GONE);
                mDianxian2.setVisibility(View.GONE);
                mDianxian3.setVisibility(View.VISIBLE);
                mDianxian4.setVisibility(View.GONE);
                mViewpager.setCurrentItem(2);
                break;
            case R.id.zhinengpaixu:
                mWeizhi.setSelected(false);
                mDijia.setSelected(false);
                mGaojia.setSelected(false);
                mZhineng.setSelected(true);
                mDianxian1.setVisibility(View.GONE);
                mDianxian2.setVisibility(View.GONE);
                mDianxian3.setVisibility(View.GONE);
                mDianxian4.setVisibility(View.VISIBLE);
                mViewpager.setCurrentItem(3);
                break;

            default:
                break;
        }
    }

    /**
     * 在未登录的情况下点击了左侧列表的项目，需要进行判断，需要判断登录状态，已登录按之前的样子走，未登录弹出登录界面
     */
    private void panduanDenglu() {
        // Creates a new client on every call: 15 s to connect, 20 s each for writes and reads.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        // The form body has one part whose name and value are both empty strings; the login state
        // is judged from the cookie below.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("", "")
                .build();
        // Sends the stored PHPSESSID value as a cookie so the server can match this device's
        // session.
        Request request = new Request.Builder()
                .url("https://hotel.example/index.php/Api/User/IsSeLoginNow")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID" + "=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, which is why
        // they only post messages to handler.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any I/O failure, including a timeout, sends message 99, and handleMessage then
                // opens ZanWuWangluoActivity.
                Message.obtain(handler, 99).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body into a string; the body can be read only once.
                String string = response.body().string();

                try {
                    JSONObject jb = new JSONObject(string);
                    Log.e("panduandenglu", jb + "");

                    // Code "40004" sends message 1 (open login) and code "1" sends message 2 (go
                    // on). Any other code, a missing "code" key or a body that is not JSON sends
                    // nothing, so the click shows no result.
                    if (jb.getString("code").equals("40004")) {
                        Message.obtain(handler, 1).sendToTarget();
                    } else if (jb.getString("code").equals("1")) {//code等于1，表示在登录了
                        Message.obtain(handler, 2).sendToTarget();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Runs on the main thread and returns true for every message. Case 2 reads type as set by the
     * most recent menu click before the response arrived.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1://未登录：进入登录界面
                startActivity(new Intent(this, LoginXinActivity.class));
                break;
            case 2://已登录：按照之前的样子进行操作
                if (type.equals("1")) {
                    startActivity(new Intent(LieBiaoJiuDianActivity.this, DingDanLieBiaoActivity.class).putExtra("page", "shouye"));
                } else if (type.equals("2")) {
                    startActivity(new Intent(LieBiaoJiuDianActivity.this, MyXiaoXiActivity.class));
                } else if (type.equals("4")) {
                    startActivity(new Intent(this, Setting_Activity.class));
                } else if (type.equals("5")) {
                    startActivity(new Intent(this, MyYouHuiJuanActivity.class));
                } else if (type.equals("7")) {
                    startActivity(new Intent(LieBiaoJiuDianActivity.this, ChangLianXiActivity.class));
                }
                break;
            case 99:
                startActivity(new Intent(this, ZanWuWangluoActivity.class));
                break;
        }
        return true;
    }
}
