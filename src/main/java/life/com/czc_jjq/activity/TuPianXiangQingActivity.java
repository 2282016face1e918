/*
 * Shows a hotel photo album as four tabs over a NoscrollViewPager that cannot be swiped. initView
 * builds the four TuPianFragment pages in a fixed order, hands them to MyViewPagerJiuDianAdater
 * and shows page 0. Each tab click marks its own tab as selected, shows only its underline and
 * moves the pager to the matching index. The hotel_id extra is stored after initView and returned
 * by getHotel_id. Other classes can call it on the activity once onCreate has run.
 */
package life.com.czc_jjq.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import life.com.czc_jjq.R;
import life.com.czc_jjq.adapter.MyViewPagerJiuDianAdater;
import life.com.czc_jjq.fragment.TuPianFragment1;
import life.com.czc_jjq.fragment.TuPianFragment2;
import life.com.czc_jjq.fragment.TuPianFragment3;
import life.com.czc_jjq.fragment.TuPianFragment4;
import life.com.czc_jjq.util.NoscrollViewPager;

/**
 * The handler uses this class as its callback, but handleMessage reacts to no message.
 */
public class TuPianXiangQingActivity extends AppCompatActivity implements View.OnClickListener,Handler.Callback{
    private ImageView mBack;
    private TextView mTitle,mRight,mQuanbu,mKefang,mSheshi,mQita;
    private ImageView mYou_tubiao;
    private NoscrollViewPager mViewpager;
    /**
     * The list order is the page order, and the click cases rely on it: index 0 all, 1 rooms, 2
     * public facilities, 3 other.
     */
    private List<Fragment> data;
    private TuPianFragment1 mTuPianFragment1;
    private TuPianFragment2 mTuPianFragment2;
    private TuPianFragment3 mTuPianFragment3;
    private TuPianFragment4 mTuPianFragment4;
    private String mHotel_id;
    private TextView mDianxian1,mDianxian2,mDianxian3,mDianxian4;
    private Handler handler;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tupianactivity);
        handler = new Handler(getMainLooper(),this);
        // The light status bar flag exists from API 23 (M). It darkens the status bar icons so
        // they stay visible on the white bar set just above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            Window window = getWindow();
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // initView runs before mHotel_id is read, so during initView the getters still return
        // null.
        initView();
        Intent intent = getIntent();
        mHotel_id = intent.getStringExtra("hotel_id");

    }

    /**
     * Returns the hotel_id extra, or null if the launching intent did not include it.
     */
    public String getHotel_id() {
        return mHotel_id;
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mRight = (TextView) findViewById(R.id.tv_right);
        mYou_tubiao = (ImageView) findViewById(R.id.sandian);
        mBack.setOnClickListener(this);
        mTitle.setText("酒店相册");
        mRight.setOnClickListener(this);
        mRight.setText("完成");
        // The right text and the three-dot icon are hidden but still have the listener; onClick
        // has no case for their ids, so a click on them does nothing.
        mRight.setVisibility(View.GONE);
        mYou_tubiao.setOnClickListener(this);
        mYou_tubiao.setVisibility(View.GONE);
        mViewpager = (NoscrollViewPager) findViewById(R.id.viewpager);
        data = new ArrayList<>();
        // initView is only called from onCreate on a new instance, where all four fragment fields
        // are still null, so the else branch always runs and four new fragments are created.
        if(mTuPianFragment1!=null){
            data.add(mTuPianFragment1);
        }else{
            mTuPianFragment1 = new TuPianFragment1();
            data.add(mTuPianFragment1);
        }
        if(mTuPianFragment2!=null){
            data.add(mTuPianFragment2);
        }else{
            mTuPianFragment2 = new TuPianFragment2();
            data.add(mTuPianFragment2);
        }
        if(mTuPianFragment3!=null){
            data.add(mTuPianFragment3);
        }else{
            mTuPianFragment3 = new TuPianFragment3();
            data.add(mTuPianFragment3);
        }
        if(mTuPianFragment4!=null){
            data.add(mTuPianFragment4);
        }else{
            mTuPianFragment4 = new TuPianFragment4();
            data.add(mTuPianFragment4);
        }
        mQuanbu = (TextView) findViewById(R.id.quanbu);
        mKefang = (TextView) findViewById(R.id.kefang);
        mSheshi = (TextView) findViewById(R.id.gonggongsheshi);
        mQita = (TextView) findViewById(R.id.qita);
        mQuanbu.setOnClickListener(this);
        mKefang.setOnClickListener(this);
        mSheshi.setOnClickListener(this);
        mQita.setOnClickListener(this);
        mDianxian1 = (TextView) findViewById(R.id.dixian1);
        mDianxian2 = (TextView) findViewById(R.id.dixian2);
        mDianxian3 = (TextView) findViewById(R.id.dixian3);
        mDianxian4 = (TextView) findViewById(R.id.dixian4);
        // The start state shows only the first underline, matching page 0; no tab has
        // setSelected(true) until the first click.
        mDianxian1.setVisibility(View.VISIBLE);
        mDianxian2.setVisibility(View.GONE);
        mDianxian3.setVisibility(View.GONE);
        mDianxian4.setVisibility(View.GONE);
        // The adapter receives the support FragmentManager and the four-page list built above.
        mViewpager.setAdapter(new MyViewPagerJiuDianAdater(getSupportFragmentManager(), data));
        mViewpager.setCurrentItem(0);
        // With a limit of 3, the current page plus three neighbours stay alive, which covers all
        // four pages. Tab switches therefore never destroy a page's view.
        mViewpager.setOffscreenPageLimit(3);
        // noScroll is set directly on the pager, so pages change only through setCurrentItem in
        // onClick.
        mViewpager.noScroll = true;//不可以左右滑动

    }

    @Override
    public void onClick(View v) {
        // Each tab case keeps one rule: exactly one tab selected, one underline visible and the
        // pager on the matching index. For example, a tap on kefang selects it, shows dixian2 and
        // moves to page 1.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.quanbu:
                mQuanbu.setSelected(true);
                mKefang.setSelected(false);
                mSheshi.setSelected(false);
                mQita.setSelected(false);
                mDianxian1.setVisibility(View.VISIBLE);
                mDianxian2.setVisibility(View.GONE);
                mDianxian3.setVisibility(View.GONE);
                mDianxian4.setVisibility(View.GONE);
                mViewpager.setCurrentItem(0);
                break;
            case R.id.kefang:
                mQuanbu.setSelected(false);
                mKefang.setSelected(true);
                mSheshi.setSelected(false);
                mQita.setSelected(false);
                mDianxian1.setVisibility(View.GONE);
                mDianxian2.setVisibility(View.VISIBLE);
                mDianxian3.setVisibility(View.GONE);
                mDianxian4.setVisibility(View.GONE);
                mViewpager.setCurrentItem(1);
                break;
            case R.id.gonggongsheshi:
                mQuanbu.setSelected(false);
                mKefang.setSelected(false);
                mSheshi.setSelected(true);
                mQita.setSelected(false);
                mDianxian1.setVisibility(View.GONE);
                mDianxian2.setVisibility(View.GONE);
                mDianxian3.setVisibility(View.VISIBLE);
                mDianxian4.setVisibility(View.GONE);
                mViewpager.setCurrentItem(2);
                break;
            case R.id.qita:
                mQuanbu.setSelected(false);
                mKefang.setSelected(false);
                mSheshi.setSelected(false);
                mQita.setSelected(true);
                mDianxian1.setVisibility(View.GONE);
                mDianxian2.setVisibility(View.GONE);
                mDianxian3.setVisibility(View.GONE);
                mDianxian4.setVisibility(View.VISIBLE);
                mViewpager.setCurrentItem(3);
                break;
        }
    }

    /**
     * The switch has no cases, so every message is consumed and nothing changes.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){

        }
        return true;
    }
}
