/*
 * Edits the signed-in user's sex, birthday and industry and shows their verification state.
 * onCreate binds the views and builds three pickers, then showShuju posts to the profile endpoint.
 * The OkHttp callback runs off the main thread, so it stores the parsed data in mData and
 * mUserinfo and posts a message code to handler, whose handleMessage fills the views on the main
 * thread. Pickers only change the labels; nothing is sent until a save, when baocunShuju posts the
 * label values back to the same endpoint and handleMessage closes the screen on success. The type
 * flag records whether a save was started, and while it is "false" back navigation asks to save.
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
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.bean.CardBean;
import life.com.czc_jjq.bean.GerenZiliaoBean;
import life.com.czc_jjq.util.BaoCunDialog;
import life.com.czc_jjq.util.SPUtils;
import life.com.czc_jjq.util.SharedPreferencesUtil;
import life.com.czc_jjq.view.CircleImageView;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable view and as the Handler.Callback that turns
 * network results into UI changes: 1 profile loaded, 2 load rejected, 3 saved, 4 save refused, 99
 * network failure.
 */
public class GeRenZiLiaoActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {
    private ImageView mBack;
    private TextView mTitle;
    private TextView mRight;
    private ImageView mYou_tubiao;
    private TextView mXingbie;
    private TextView mChushengriqi;
    private TextView mHangye;
    private TextView mQurenzheng;
    private TextView mYonghu_name;
    private CircleImageView mImagview_tou;
    private RelativeLayout mXuan_xingbie;
    private RelativeLayout mXuan_chusheng;
    private RelativeLayout mXuan_hangye;
    private RelativeLayout mRenzhengxinxi;
    /**
     * Bound to the main looper in onCreate so that messages sent from OkHttp worker threads are
     * handled on the UI thread; it must exist before showShuju runs.
     */
    private Handler handler;
    private String mShengri;
    private String mHangye1;
    private String mName;
    private String mXingbie1;
    /**
     * Local verification code: 0 shows 去认证, 1 已认证, 2 没通过, 3 待审核. handleMessage translates the
     * server's codes into these, and the two verification click cases route on them.
     */
    private String mRenzheng = "0";
    private OptionsPickerView pvNoLinkOptions;
    private OptionsPickerView pvNoLinkOptionshangye;
    private ArrayList<CardBean> cardItem = new ArrayList<>();
    private ArrayList<CardBean> cardItemhangye = new ArrayList<>();
    private TimePickerView pvCustomLunar;
    private String mStar;
    /**
     * Set by showShuju's response callback before message 1 is sent and read in handleMessage case
     * 1; it stays null if the load fails.
     */
    private GerenZiliaoBean.DataBean mData;
    private GerenZiliaoBean.DataBean.UserinfoBean mUserinfo;
    /**
     * String flag that stays "false" until a save starts; while it is "false", the back key and
     * the back icon show the save prompt instead of leaving.
     */
    private String type = "false";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before showShuju because the response path writes into the bound
        // views, and getCardData must fill the option lists before the two option pickers take
        // them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geren_activity);
        handler = new Handler(Looper.getMainLooper(), this);
        //设置Android状态栏的背景色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the status bar is painted white, and the light-status-bar flag switches
            // its icons to dark so they stay visible.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            //设置状态栏底色白色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initView();
        getCardData();
        //得到传值
        Intent intent = getIntent();
        // Page "1" also copies profile values passed by the caller into fields. Pages "1" and "0"
        // both load the profile from the server, and any other value loads nothing.
        if (intent.getStringExtra("page").equals("1")) {
            mShengri = intent.getStringExtra("shengri");
            mHangye1 = intent.getStringExtra("hangye");
            mName = intent.getStringExtra("name");
            mXingbie1 = intent.getStringExtra("xingbie");
            mRenzheng = intent.getStringExtra("renzheng");
            //加载个人资料
            showShuju();
            Log.e("pageweishenm", "111111111");
        } else if (intent.getStringExtra("page").equals("0")) {
            Log.e("pageweishenm", "22222222");

            showShuju();
        }
        //初始化性别弹框
        initCustomOptionPicker();
        //初始化行业弹框
        initCustomOptionPickerHangye();
        //初始化生日弹框
        initLunarPicker();
    }

    /**
     * Loads the profile asynchronously; results arrive only as handler messages, never as a return
     * value. A fresh client is built on each call, with a 15 s connect limit and 20 s read and
     * write limits.
     */
    private void showShuju() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);

        // OKHttpClient 做一些配置修改，使用build方法实现
        OkHttpClient mOkHttpClient = builder.build();
        // The form carries a single field whose name and value are both empty; baocunShuju posts
        // to the same endpoint with real fields.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("", "")
                .build();


        // The Cookie header reuses the stored PHP session id so the server can tell which user is
        // asking.
        Request request = new Request.Builder()
                .url("https://hotel.example/index.php/Api/User/SettingMe")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                //异步请求
                .build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure, including a timeout, sends code 99, which opens the
                // no-network screen and closes this one.
                Message.obtain(handler, 99).sendToTarget();
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    // Parses the body once only to check that it is valid JSON and to log it; text
                    // that is not JSON sends code 2 and stops before Gson sees it.
                    JSONObject jb = new JSONObject(string);
                    Log.e("gerenziliaoshuju", "" + jb);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message.obtain(handler, 2).sendToTarget();
                    return;
                }
                Gson gson = new Gson();

                GerenZiliaoBean rootBean = gson.fromJson(string, GerenZiliaoBean.class);
                // Only code 1 counts as success. Any other code sends 2, which handleMessage
                // ignores, so the labels keep their layout text.
                if (rootBean.getCode() == 1) {
                    mData = rootBean.getData();
                    mUserinfo = rootBean.getData().getUserinfo();
                    Message.obtain(handler, 1).sendToTarget();
                } else {
                    Message.obtain(handler, 2).sendToTarget();
                }
            }
        });


    }

    private void puShuJu() {
        if (SPUtils.getString(this, "denglu", "").equals("")) {
            mYonghu_name.setText("点击登录");
        } else {
            mYonghu_name.setText("尊贵的会员");
            String xingbiecun = SPUtils.getString(this, "xingbiecun", "");
            Log.e("spznembuguanyongle", xingbiecun);
            if (xingbiecun.equals("男")) {
                mImagview_tou.setImageResource(R.drawable.morentouxiang_nan);
                Log.e("mmvamvmaq", "123123");

            } else if (xingbiecun.equals("女")) {
                mImagview_tou.setImageResource(R.drawable.morentouxiang_nv);
                Log.e("mmvamvmaq", "355225");
            } else {
                Log.e("mmvamvmaq", "76886786");
                mImagview_tou.setImageResource(R.drawable.morentouxiang_nan);
            }

        }
        if (mRenzheng.equals("0")) {
            mQurenzheng.setText("去认证");
        } else if (mRenzheng.equals("1")) {
            mQurenzheng.setText("已认证");
        } else if (mRenzheng.equals("2")) {
            mQurenzheng.setText("没通过");
        } else if (mRenzheng.equals("3")) {
            mQurenzheng.setText("待审核");
        }
        if (mXingbie1.equals("0") || mXingbie1.equals("女")) {
            mXingbie.setText("女");

        } else if (mXingbie1.equals("1") || mXingbie1.equals("男")) {
            mXingbie.setText("男");
        }

        if (mShengri.equals("")) {
            mChushengriqi.setText("未设置");
        } else {
            mChushengriqi.setText(mShengri);
        }

        if (mHangye1.equals("")) {
            mHangye.setText("未设置");
        } else {
            mHangye.setText(mHangye1);
        }
    }

    /**
     * Builds the sex picker over cardItem as a dialog that can't be dismissed by tapping outside.
     * Choosing an entry only changes the mXingbie label, which the save path reads later.
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                //返回的分别是三个级别的选中位置
                String tx = cardItem.get(options1).getPickerViewText();
                // options1 indexes cardItem; the other two levels are unused because a single list
                // is set.
                mXingbie.setText(tx);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                final TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // returnData hands the current wheel position to the select listener above
                        // before the dialog closes. The cancel icon only dismisses, so the label
                        // keeps its old text.
                        pvNoLinkOptions.returnData();
                        pvNoLinkOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvNoLinkOptions.dismiss();
                    }
                });
                // getCardData appends rather than replaces, so each tap adds another copy of both
                // sex entries and all eleven industries before the list is given to the picker
                // again.
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCardData();
                        pvNoLinkOptions.setPicker(cardItem);
                    }
                });

            }
        }).isDialog(true)
                .setOutSideCancelable(false)
                .build();

        // The list must already be filled, which onCreate ensures by calling getCardData first.
        pvNoLinkOptions.setPicker(cardItem);
    }

    /**
     * Same build as the sex picker but over cardItemhangye, writing the chosen industry name into
     * mHangye; the save sends that label text as the job field.
     */
    private void initCustomOptionPickerHangye() {//条件选择器初始化，自定义布局
        pvNoLinkOptionshangye = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                //返回的分别是三个级别的选中位置
                String tx = cardItemhangye.get(options1).getPickerViewText();

                mHangye.setText(tx);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                final TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        pvNoLinkOptionshangye.returnData();
                        pvNoLinkOptionshangye.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvNoLinkOptionshangye.dismiss();
                    }
                });
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCardData();
                        pvNoLinkOptionshangye.setPicker(cardItemhangye);
                    }
                });

            }
        }).isDialog(true)
                .setOutSideCancelable(false)
                .build();

        pvNoLinkOptionshangye.setPicker(cardItemhangye);
    }

    //时间工具类
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Formats as yyyy-MM-dd, the same pattern date2TimeStamp parses, so a date picked here
        // converts back to a timestamp on save.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void initLunarPicker() {
        Calendar calendar = Calendar.getInstance();//当前日期
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so these bounds are 23 February 1960 and 28 March 2069.
        startDate.set(1960, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, 2, 28);
        // Date wheel for the birthday, opened at today's date. The six setType flags show year,
        // month and day and hide the time columns, and the chosen date is written to mChushengriqi
        // through getTime.
        pvCustomLunar = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mChushengriqi.setText(getTime(date));


            }
        })
                .setDate(calendar)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);

                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }

    /**
     * Each loop runs once with i = 0, so every CardBean gets id 0 and only its name matters. The
     * sex list gets two entries and the industry list eleven, in the order shown.
     */
    private void getCardData() {
        for (int i = 0; i < 1; i++) {//循环获取名字
            // The male label carries a trailing space, so a picked male shows "男 ". The save path
            // still sends "1", because only an exact "女" maps to "0".
            String name = "男 ";
            cardItem.add(new CardBean(i, name));
        }
        for (int i = 0; i < 1; i++) {//循环获取名字
            String name = "女";
            cardItem.add(new CardBean(i, name));
        }
        for (int i = 0; i < 1; i++) {//循环获取名字
            String name = "计算机/互联网/通讯/电子";
            cardItemhangye.add(new CardBean(i, name));
        }
        for (int i = 0; i < 1; i++) {//循环获取名字
            String name = "会计/金融/银行/保险";
            cardItemhangye.add(new CardBean(i, name));
        }
        for (int i = 0; i < 1; i++) {//循环获取名字
            String name = "贸易/消费/制造/营运";
            cardItemhangye.add(new CardBean(i, name));
        }
        for (int i = 0; i < 1; i++) {//循环获取名字
            String name = "制药/医疗";
            cardItemhangye.add(new CardBean(i, name));
        }
        for (int i = 0; i < 1; i++) {//循环获取名字
            String name = "广告/媒体";
            cardItemhangye.add(new CardBean(i, name));
        }
        for (int i = 0; i < 1; i++) {//循环获取名字
            String name = "房地产/建筑";
            cardItemhangye.add(new CardBean(i, name));
        }
        for (int i = 0; i < 1; i++) {//循环获取名字
            String name = "专业服务/教育/培训";
            cardItemhangye.add(new CardBean(i, name));
        }
        for (int i = 0; i < 1; i++) {//循环获取名字
            String name = "服务业";
            cardItemhangye.add(new CardBean(i, name));
        }
        for (int i = 0; i < 1; i++) {//循环获取名字
            String name = "物流/运输";
            cardItemhangye.add(new CardBean(i, name));
        }
        for (int i = 0; i < 1; i++) {//循环获取名字
            String name = "能源/原材料";
            cardItemhangye.add(new CardBean(i, name));
        }
        for (int i = 0; i < 1; i++) {//循环获取名字
            String name = "政府/非盈利机构/其他";
            cardItemhangye.add(new CardBean(i, name));
        }
    }

    /**
     * Each field's label and its enclosing row both point at this activity's onClick, which opens
     * the same picker for either. The title bar's dot icon is wired up but hidden.
     */
    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mRight = (TextView) findViewById(R.id.tv_right);
        mYou_tubiao = (ImageView) findViewById(R.id.sandian);
        mBack.setOnClickListener(this);
        mTitle.setText("编辑个人资料");
        mRight.setOnClickListener(this);
        mRight.setText("保存");
        mYou_tubiao.setOnClickListener(this);
        mYou_tubiao.setVisibility(View.GONE);
        mXingbie = (TextView) findViewById(R.id.xingbie);
        mChushengriqi = (TextView) findViewById(R.id.chushengriqi);
        mHangye = (TextView) findViewById(R.id.hangye);
        mXingbie.setOnClickListener(this);
        mChushengriqi.setOnClickListener(this);
        mHangye.setOnClickListener(this);
        mQurenzheng = (TextView) findViewById(R.id.qurenzheng);
        mQurenzheng.setOnClickListener(this);
        mYonghu_name = (TextView) findViewById(R.id.username);
        mImagview_tou = (CircleImageView) findViewById(R.id.profile_image);
        mXuan_xingbie = (RelativeLayout) findViewById(R.id.xuanze_xingbie);
        mXuan_chusheng = (RelativeLayout) findViewById(R.id.xuanze_chusheng);
        mXuan_hangye = (RelativeLayout) findViewById(R.id.xuanze_hangye);
        mXuan_chusheng.setOnClickListener(this);
        mXuan_hangye.setOnClickListener(this);
        mXuan_xingbie.setOnClickListener(this);
        mRenzhengxinxi = (RelativeLayout) findViewById(R.id.renzhengxinxi);
        mRenzhengxinxi.setOnClickListener(this);

    }

    /**
     * Consumes the back key and asks to save while type is "false". Once a save has started, back
     * falls through to the default handling, which closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type.equals("false")) {
                new BaoCunDialog(this, R.style.dialog
                        , "您的资料尚未保存,是否要保存", new BaoCunDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            type = "true";
                            // Converts the shown birthday to Unix seconds. If the label still
                            // holds prompt text, the parse fails and an empty string is sent as
                            // BirthTime.
                            String timeStamp = date2TimeStamp(mChushengriqi.getText().toString());
                            // 未选择生日时时间戳为空
                            if (!timeStamp.isEmpty()) {
                                Long lon = Long.parseLong(timeStamp);
                                String dateToString = getDateToString(lon);
                                Log.e("xiaowanghao", dateToString);
                            }
                            Log.e("chushenriquibudui", mChushengriqi.getText().toString());
                            Log.e("shijianchuichusheng", "" + timeStamp);
                            // Sex is sent as "0" only when the label reads exactly "女", and as "1"
                            // for anything else, including "男 " or an unset label. The industry is
                            // sent as its label text.
                            baocunShuju(mXingbie.getText().toString().equals("女") ? "0" : "1", timeStamp, mHangye.getText().toString());

                        } else {
                            // Declining discards the edits and leaves without sending a request.
                            finish();
                        }
                    }
                }).setTitle("提示").show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Same prompt as the back key. Setting type before the request means a later
                // hardware back press leaves at once, even if the save is refused.
                if (type.equals("false")) {
                    new BaoCunDialog(this, R.style.dialog
                            , "您的资料尚未保存,是否要保存", new BaoCunDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                type = "true";
                                String timeStamp = date2TimeStamp(mChushengriqi.getText().toString());
                                // 未选择生日时时间戳为空
                                if (!timeStamp.isEmpty()) {
                                    Long lon = Long.parseLong(timeStamp);
                                    String dateToString = getDateToString(lon);
                                    Log.e("xiaowanghao", dateToString);
                                }
                                Log.e("chushenriquibudui", mChushengriqi.getText().toString());
                                Log.e("shijianchuichusheng", "" + timeStamp);
                                baocunShuju(mXingbie.getText().toString().equals("女") ? "0" : "1", timeStamp, mHangye.getText().toString());

                            } else {
                                finish();
                            }
                        }
                    }).setTitle("提示").show();
                }
                break;
            case R.id.tv_right:
                // Saves without asking: success (code 3) closes the screen, and refusal (code 4)
                // shows a toast and stays.
                type = "true";
                //点击发现时间戳格式，需要传入标准时间戳
                String timeStamp = date2TimeStamp(mChushengriqi.getText().toString());
                //将时间戳转换成日期格式
                if (!timeStamp.isEmpty()) {
                    // Example: the label "1990-05-20" parses at local midnight, which at UTC+0 is
                    // 643161600 seconds, and that value is sent. The formatted string here only
                    // goes to the log.
                    Long lon = Long.parseLong(timeStamp);
                    String dateToString = getDateToString(lon);
                    Log.e("xiaowanghao", dateToString);
                }
                Log.e("chushenriquibudui", mChushengriqi.getText().toString());
                Log.e("shijianchuichusheng", "" + timeStamp);
                Log.e("xingbiebuzhi", mXingbie.getText().toString());

                if(mXingbie.getText().toString().equals("女")){
                    baocunShuju("0", timeStamp, mHangye.getText().toString());
                }
                else{
                    baocunShuju("1", timeStamp, mHangye.getText().toString());
                }
                break;
            // Routes on the local code, not the server's: a server value of "0" became local "3",
            // so pending users land on RenZhengQueRenActivity. Only the not-started case closes
            // this screen.
            case R.id.renzhengxinxi:
                if (mRenzheng.equals("0")) {
                    startActivity(new Intent(this, RenZhengShenFenActivity.class));
                    finish();
                } else if (mRenzheng.equals("1")) {
                    startActivity(new Intent(this, RenZhengChengGongActivity.class));
                } else if (mRenzheng.equals("2")) {
                    startActivity(new Intent(this, RenZhengShiBaiActivity.class));

                } else if (mRenzheng.equals("3")) {
                    startActivity(new Intent(this, RenZhengQueRenActivity.class));
                }
                break;
            // Same routing as the verification row above.
            case R.id.qurenzheng:
                if (mRenzheng.equals("0")) {
                    startActivity(new Intent(this, RenZhengShenFenActivity.class));
                    finish();
                } else if (mRenzheng.equals("1")) {
                    startActivity(new Intent(this, RenZhengChengGongActivity.class));
                } else if (mRenzheng.equals("2")) {
                    startActivity(new Intent(this, RenZhengShiBaiActivity.class));

                } else if (mRenzheng.equals("3")) {
                    startActivity(new Intent(this, RenZhengQueRenActivity.class));
                }
                break;
            // Sex, birthday and industry each open their picker from either the row or the label
            // inside it.
            case R.id.xuanze_xingbie:
                pvNoLinkOptions.show();
                break;
            case R.id.xingbie:
                pvNoLinkOptions.show();
                break;
            case R.id.xuanze_chusheng:
                pvCustomLunar.show();
                break;
            case R.id.chushengriqi:
                pvCustomLunar.show();
                break;
            case R.id.xuanze_hangye:
                pvNoLinkOptionshangye.show();
                break;
            case R.id.hangye:
                pvNoLinkOptionshangye.show();
                break;
        }
    }

    /**
     * Treats its argument as milliseconds since the epoch and formats it in the device time zone
     * as yyyy年MM月dd日.
     */
    public static String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        return sf.format(d);
    }

    /**
     * Parses yyyy-MM-dd in the device time zone and returns whole seconds since the epoch as a
     * string. Any parse failure, such as on "未设置" or a prompt, is caught and yields an empty
     * string rather than an exception.
     */
    public static String date2TimeStamp(String date) {
        String s = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = sdf.parse(date);
            long ts = date1.getTime() / 1000;
            s = String.valueOf(ts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    //保存数据
    private void baocunShuju(String xing, String shengri, String hang) {
        // Posts sex, birthday seconds and job as form fields to the profile endpoint; the outcome
        // reaches the screen only through handler codes 3, 4 or 99.
        Log.e("shujujiagoutu", xing);
        Log.e("shujujiagoutu", "" + shengri);
        Log.e("shujujiagoutu", hang);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);

        // OKHttpClient 做一些配置修改，使用build方法实现
        OkHttpClient mOkHttpClient = builder.build();
        // shengri may be empty, in which case BirthTime is sent as an empty field.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("sex", xing)
                .addFormDataPart("BirthTime", "" + shengri)
                .addFormDataPart("job", hang)
                .build();


        Request request = new Request.Builder()
                .url("https://hotel.example/index.php/Api/User/SettingMe")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                //异步请求
                .build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message.obtain(handler, 99).sendToTarget();
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jb = new JSONObject(string);
                    Log.e("shujubaocuntu", "" + jb);
                    // Code 1 means saved and code 2 means refused. Any other code, or a body that
                    // isn't JSON, sends nothing, so the screen stays open with no message.
                    if (jb.getInt("code") == 1) {
                        Message.obtain(handler, 3).sendToTarget();

                    } else if (jb.getInt("code") == 2) {
                        Message.obtain(handler, 4).sendToTarget();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Runs on the main thread because handler is bound to the main looper; returning true marks
     * every message as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Chooses the name and avatar from stored login state in this order: not logged
                // in, a non-empty "wx_id", a non-empty "q_id", then a default member whose picture
                // follows the saved "xingbiecun" value.
                if (SPUtils.getString(this, "denglu", "").equals("")) {
                    Log.e("fansilezheodunongbuhao", "1111111111");
                    mYonghu_name.setText("点击登录");
                    mImagview_tou.setImageResource(R.drawable.morentouxiang);

                } else if (!SPUtils.getString(this, "wx_id", "").isEmpty()) {
                    // The stored head image address is loaded into the circular view with Picasso.
                    mYonghu_name.setText(SharedPreferencesUtil.getMsg("wx_username"));
                    Log.e("weixinid", SharedPreferencesUtil.getMsg("wx_username"));
                    Log.e("weixinid", SharedPreferencesUtil.getMsg("wx_headimg"));
                    Picasso.with(this).load(SharedPreferencesUtil.getMsg("wx_headimg")).into(mImagview_tou);
                } else if (!SPUtils.getString(this, "q_id", "").isEmpty()) {
                    mYonghu_name.setText(SharedPreferencesUtil.getMsg("q_username"));
                    Log.e("qqqididid", SharedPreferencesUtil.getMsg("q_username"));
                    Log.e("qqqididid", SharedPreferencesUtil.getMsg("q_headimg"));
                    Picasso.with(this).load(SharedPreferencesUtil.getMsg("q_headimg")).into(mImagview_tou);
                } else {
                    // A stored "男 " from the picker doesn't equal "男", so it falls to the last
                    // branch, which also picks the male picture.
                    mYonghu_name.setText("尊贵的会员");
                    String xingbiecun = SPUtils.getString(this, "xingbiecun", "");
                    Log.e("spznembuguanyongle", xingbiecun);
                    if (xingbiecun.equals("男")) {
                        mImagview_tou.setImageResource(R.drawable.morentouxiang_nan);
                        Log.e("mmvamvmaq", "123123");

                    } else if (xingbiecun.equals("女")) {
                        mImagview_tou.setImageResource(R.drawable.morentouxiang_nv);
                        Log.e("mmvamvmaq", "355225");
                    } else {
                        Log.e("mmvamvmaq", "76886786");
                        mImagview_tou.setImageResource(R.drawable.morentouxiang_nan);
                    }

                }
                // Server codes are mapped onto the local scheme: server 0 becomes local 3
                // (pending), server 3 becomes local 0 (not started), and 1 and 2 keep their value.
                // A verified user's name and card number are also cached in preferences.
                if (mData.getRenzheng().equals("0")) {
                    mQurenzheng.setText("待审核");
                    mRenzheng = "3";
                } else if (mData.getRenzheng().equals("1")) {
                    mQurenzheng.setText("已认证");
                    mRenzheng = "1";
                    SharedPreferencesUtil.setMsg("shiming_name", mUserinfo.getName());
                    SharedPreferencesUtil.setMsg("shiming_shenfen", mUserinfo.getCard_no());
                } else if (mData.getRenzheng().equals("2")) {
                    mQurenzheng.setText("没通过");
                    mRenzheng = "2";
                } else if (mData.getRenzheng().equals("3")) {
                    mQurenzheng.setText("去认证");
                    mRenzheng = "0";
                }
                // Sex may arrive as a digit or a character; any other value leaves the label as
                // the layout set it.
                if (mData.getSex().equals("0") || mData.getSex().equals("女")) {
                    mXingbie.setText("女");

                } else if (mData.getSex().equals("1") || mData.getSex().equals("男")) {
                    mXingbie.setText("男");
                }

                // The server's birth time is shown as it is; the save path can only turn it back
                // into seconds if it reads yyyy-MM-dd.
                if (mData.getBirth_time().equals("")) {
                    mChushengriqi.setText("请选择你的生日");
                } else {
                    mChushengriqi.setText(mData.getBirth_time());
                }

                // An empty job shows a prompt, and if it is left unchanged, that prompt text is
                // what a save sends as job.
                if (mData.getJob().equals("")) {
                    mHangye.setText("请选择工作的行业");
                } else {
                    mHangye.setText(mData.getJob());
                }
                break;
            // A rejected or unparsable load changes nothing on screen.
            case 2:
                break;
            case 3:
                Log.e("nannvdeshuju", mXingbie.getText().toString());
                // Stores the label text as the saved sex so the avatar choice in case 1 follows it
                // on the next load, then closes the screen.
                SPUtils.saveString(this, "xingbiecun", mXingbie.getText().toString());
                String xingbiecun = SPUtils.getString(this, "xingbiecun", "");
                Log.e("caonima", xingbiecun);
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 4:
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();

                break;
            // Opens the no-network screen and closes this one; either request can lead here.
            case 99:
                Intent intent = new Intent();
                intent.setClass(this, ZanWuWangluoActivity.class);
                startActivity(intent);
                finish();
                break;
        }
        return true;
    }
}
