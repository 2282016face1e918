/*
 * Builds a two-page message screen: a NoscrollViewPager holds two fragments, and tapping either
 * header tab sets that tab's selected text and underline and switches the page. A Handler on the
 * main looper routes messages to handleMessage. There, codes 0–2 show toasts, with code 0 also
 * closing the screen, and codes 3–6 show or hide two red-dot badges. A shown badge displays mNum
 * or mNum2 as it is when the message is handled. The right-hand action text stays hidden on both
 * tabs.
 */
package life.com.czc_jjq.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import life.com.czc_jjq.R;
import life.com.czc_jjq.adapter.MyPagerxiaoxiAdapter;
import life.com.czc_jjq.fragment.XiaoXiFragment1;
import life.com.czc_jjq.fragment.XiaoXiFragment2;
import life.com.czc_jjq.util.NoscrollViewPager;

public class MyXiaoXiActivity extends AppCompatActivity implements Handler.Callback, View.OnClickListener {

    private List<Fragment> data;
    private Handler mHandler;
    private TextView mXitong_wenzi;
    private TextView mHuodong_wenzi;
    private LinearLayout mXitongdianji;
    private LinearLayout mHuodongdianji;
    private TextView mTitle;
    private TextView mRight;
    private ImageView mBack;
    private TextView mHongdian;
    private int mNum;
    private TextView mDixian1;
    private TextView mDixian2;
    private TextView mHongdian2;
    private int mNum2;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiaoxi_activity);
        // Built on the main looper with this activity as callback, so handleMessage runs on the UI
        // thread and may touch views directly.
        mHandler = new Handler(getMainLooper(), this);
        mViewPager = (NoscrollViewPager) findViewById(R.id.viewpager);
        //把fragment和viewpage关联在一起
        data = new ArrayList<Fragment>();
        // The fragment fields are null on each new instance, so the else branches create them. The
        // add order fixes page 0 as XiaoXiFragment1 and page 1 as XiaoXiFragment2, which the
        // setCurrentItem calls in onClick depend on.
        if (mXiaoXiFragment1 != null) data.add(mXiaoXiFragment1);
        else {
            mXiaoXiFragment1 = new XiaoXiFragment1();
            data.add(mXiaoXiFragment1);
        }
        if (mXiaoXiFragment2 != null) data.add(mXiaoXiFragment2);
        else {
            mXiaoXiFragment2 = new XiaoXiFragment2();
            data.add(mXiaoXiFragment2);
        }
        mXitong_wenzi = (TextView) findViewById(R.id.xitong_wenzi);
        mHuodong_wenzi = (TextView) findViewById(R.id.huodong_wenzi);
        mXitongdianji = (LinearLayout) findViewById(R.id.xitongdianji);
        mHuodongdianji = (LinearLayout) findViewById(R.id.huodongdianji);
        // Both tabs share onClick, which tells them apart by view id.
        mXitongdianji.setOnClickListener(this);
        mHuodongdianji.setOnClickListener(this);
        mBack = (ImageView) findViewById(R.id.iv_back);
        mHongdian = (TextView) findViewById(R.id.iv_hongdian);
        mHongdian2 = (TextView) findViewById(R.id.iv_hongdian2);
        mDixian1 = (TextView) findViewById(R.id.dixian1);
        mDixian2 = (TextView) findViewById(R.id.dixian2);
        //返回键
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //标题
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mTitle.setText("消息中心");
        mRight = (TextView) findViewById(R.id.tv_right);
        //隐藏右侧“清除”
        mRight.setVisibility(View.GONE);

        // The adapter receives the list built above, so page indexes follow the list order.
        mViewPager.setAdapter(new MyPagerxiaoxiAdapter(getSupportFragmentManager(), data));
        // Showing only the first underline matches the initial page 0; the text selected state is
        // not set here, only in onClick.
        mDixian1.setVisibility(View.VISIBLE);
        mDixian2.setVisibility(View.GONE);
        mViewPager.setCurrentItem(0);
        // A limit of 5 exceeds the two pages, so both fragments stay alive when switching tabs.
        mViewPager.setOffscreenPageLimit(5);
        // Turned on so swiping is blocked and pages change only through setCurrentItem from the
        // tabs.
        mViewPager.noScroll = true;
    }

    NoscrollViewPager mViewPager;
    private XiaoXiFragment1 mXiaoXiFragment1;
    private XiaoXiFragment2 mXiaoXiFragment2;
    private Button[] btn;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean handleMessage(Message message) {
        // Codes 3 and 5 show a badge with the current count, and codes 4 and 6 hide it. Returning
        // true marks every message as handled, including unknown codes.
        switch (message.what) {
            case 0:
                Toast.makeText(MyXiaoXiActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 1:
                Toast.makeText(MyXiaoXiActivity.this, "没有可清除消息", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(MyXiaoXiActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // Appending "" turns the int into text; passing the int alone would call
                // setText(int), which treats it as a string resource id. For example, mNum 3 shows
                // "3".
                mHongdian.setText(mNum + "");
                mHongdian.setVisibility(View.VISIBLE);
                break;
            case 4:
                mHongdian.setVisibility(View.GONE);
                break;
            case 5:
                Log.e("dasdasd", "zoule");
                mHongdian2.setVisibility(View.VISIBLE);
                mHongdian2.setText(mNum2 + "");
                break;
            case 6:
                mHongdian2.setVisibility(View.GONE);
                break;
            default:
                break;
        }


        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xitongdianji:
                mXitong_wenzi.setSelected(true);
                mHuodong_wenzi.setSelected(false);
                mDixian1.setVisibility(View.VISIBLE);
                mDixian2.setVisibility(View.GONE);
                mViewPager.setCurrentItem(0);
                //隐藏右侧按钮
                mRight.setVisibility(View.GONE);
                break;
            case R.id.huodongdianji:
                mXitong_wenzi.setSelected(false);
                mHuodong_wenzi.setSelected(true);
                mDixian1.setVisibility(View.GONE);
                mDixian2.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(1);
                //右侧按钮仍隐藏，文字设为“清除”
                mRight.setVisibility(View.GONE);
                // The text changes to "清除" but the view stays GONE, so nothing visible changes.
                mRight.setText("清除");
                break;
        }

    }
}
