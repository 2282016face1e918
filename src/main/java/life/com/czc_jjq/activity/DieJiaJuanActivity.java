/*
 * Loads the user's stackable coupons from the server and shows them in a RecyclerView. The user
 * can select all or none and then return the selected coupons' total price and ids to the caller.
 * onCreate builds a non-cancelable loading dialog, finds the views, and then showShuJu sends the
 * request. The OkHttp callback stores the parsed list in mDataStack and posts message 1 or 2 to a
 * main-looper Handler, which fills or hides the list. The click handlers then read and change that
 * same list, using each item's ic_checkbox flag as its selection state.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.adapter.die_Adapter;
import life.com.czc_jjq.bean.QuanBuYouHuiJuanBean;
import life.com.czc_jjq.util.SharedPreferencesUtil;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DieJiaJuanActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mRight;
    private ImageView mYou_tubiao;
    private Handler handler;
    /**
     * Created only after a successful load with a non-empty list; the select-all and clear-all
     * clicks call it, so they depend on that load having happened.
     */
    private die_Adapter mAdapter;
    /**
     * Assigned on the OkHttp worker thread and read on the main thread once message 1 arrives;
     * each item's ic_checkbox flag marks whether it is selected.
     */
    private List<QuanBuYouHuiJuanBean.DataBean.StackBean> mDataStack;
    private RecyclerView mRecyclerView;
    private ImageView mImageView_no;
    private ImageView mImageView_yes;
    private TextView mDie_shiyong;
    private String mPrice;
    private AlertDialog loadingDialog;
    /**
     * Running sum of the checked coupons' prices as whole numbers, built up in the die_shiyong
     * click and returned as a string extra.
     */
    private int count_money;
    /**
     * Ids of the checked coupons, returned under the "stringng" extra.
     */
    private ArrayList<String> mList = new ArrayList<>();
    private String mId;
    private LinearLayout mZhenggelistview;
    private LinearLayout ll;
    private TextView mGuoqiyouhui;
    private TextView mGuoqi2;
    private LinearLayout mChakan1;
    private LinearLayout mChakan2;
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diejia_activity);
        handler = new Handler(Looper.getMainLooper(), this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//系统版本不低于6.0时，设置状态栏颜色
            Window window = getWindow();//得到window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//由窗口绘制系统栏背景
            window.setStatusBarColor(getResources().getColor(android.R.color.white));//改变状态栏颜色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//更改状态栏文字图标颜色
        }
        // The dialog cannot be cancelled; it is shown when the request starts and dismissed by
        // either handler message, so the screen stays blocked until the load ends.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        AlertDialog.Builder ABuilder = new AlertDialog.Builder(this, R.style.MyDialog);
        loadingDialog = ABuilder.setView(dialogView).setCancelable(false).create();
        loadingDialog.setCancelable(false);

        initView();
        // initView must run first, because the reply handling uses the views it finds.
        showShuJu();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mRight = (TextView) findViewById(R.id.tv_right);
        mYou_tubiao = (ImageView) findViewById(R.id.sandian);
        mBack.setOnClickListener(this);
        mTitle.setText("叠加卷");
        mRight.setOnClickListener(this);
        mRight.setText("完成");
        mRight.setVisibility(View.GONE);
        mYou_tubiao.setOnClickListener(this);
        mYou_tubiao.setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) findViewById(R.id.die_recyclerview);
        mImageView_no = (ImageView) findViewById(R.id.ll_selector_no);
        mImageView_no.setOnClickListener(this);
        mImageView_yes = (ImageView) findViewById(R.id.ll_selector_yes);
        mImageView_yes.setOnClickListener(this);
        mDie_shiyong = (TextView) findViewById(R.id.die_shiyong);
        mDie_shiyong.setOnClickListener(this);
        mZhenggelistview = (LinearLayout) findViewById(R.id.zhenggediejia);
        ll = (LinearLayout) findViewById(R.id.ll1);
        mGuoqiyouhui = (TextView) findViewById(R.id.guoqiyouhui);
        mGuoqiyouhui.setOnClickListener(this);
        mChakan1 = (LinearLayout) findViewById(R.id.chakangengduo1);
        mChakan2 = (LinearLayout)findViewById(R.id.chakangengduo2);
        mGuoqi2 = (TextView) findViewById(R.id.guoqiyouhui2);
        mGuoqi2.setOnClickListener(this);
    }

    private void showShuJu() {
        loadingDialog.show();
        Log.e("dianjile", "在这里");
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        // The form carries a single field, t, set to "1"; the coupons come back under data.stack.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("t", "1")
                .build();
        final Request request = new Request.Builder()
                .url("https://hotel.example/index.php/Api/Hotel/CouponList")
                .post(requestBody)//传参数、post请求
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A failure is also routed through message 2, so the loading dialog is still
                // dismissed.
                Message.obtain(handler, 2).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("shilitaohua", string);
                try {
                    // This JSONObject is built only for logging; the Gson parse below decides the
                    // outcome.
                    JSONObject jb = new JSONObject(string);
                    Log.e("youhuijuanjiekou", jb + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                QuanBuYouHuiJuanBean rootBean = null;
                try {
                    rootBean = gson.fromJson(string, QuanBuYouHuiJuanBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A null bean, from a Gson parse failure, or any code other than 1 counts as
                // failure. mDataStack is set before the message is sent, so the main thread sees
                // it when it handles message 1.
                if (rootBean != null && rootBean.getCode() == 1) {
                    QuanBuYouHuiJuanBean.DataBean data = rootBean.getData();
                    mDataStack = data.getStack();
                    Message.obtain(handler, 1).sendToTarget();
                } else {
                    Message.obtain(handler, 2).sendToTarget();
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                loadingDialog.dismiss();
                // An empty list hides the coupon block and the see-more row and shows ll instead.
                // Otherwise a new adapter and layout manager are set up on each successful load.
                if (mDataStack.isEmpty()) {
                    mZhenggelistview.setVisibility(View.GONE);
                    mChakan1.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);
                } else {
                    ll.setVisibility(View.GONE);
                    mChakan1.setVisibility(View.VISIBLE);
                    mAdapter = new die_Adapter(DieJiaJuanActivity.this);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(DieJiaJuanActivity.this));
                    mAdapter.addList(mDataStack);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                loadingDialog.dismiss();
                // On failure only the coupon block is hidden; mAdapter stays unset.
                mZhenggelistview.setVisibility(View.GONE);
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
            case R.id.ll_selector_no:
                // Select all swaps the two icons, marks every item checked, and hands the same
                // list back to the adapter so it redraws.
                mImageView_no.setVisibility(View.GONE);
                mImageView_yes.setVisibility(View.VISIBLE);
                for (int i = 0; i < mDataStack.size(); i++) {
                    mDataStack.get(i).setIc_checkbox(true);
                }
                mAdapter.addList(mDataStack);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_selector_yes:
                // Clear all is the reverse: it restores the empty icon and unchecks every item.
                mImageView_no.setVisibility(View.VISIBLE);
                mImageView_yes.setVisibility(View.GONE);
                for (int i = 0; i < mDataStack.size(); i++) {
                    mDataStack.get(i).setIc_checkbox(false);
                }
                mAdapter.addList(mDataStack);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.die_shiyong:
                // Adds up Integer.parseInt of each checked item's price and collects its id.
                // Example: checked prices "30" and "20" with ids "7" and "9" give count_money 50
                // and mList [7, 9]. A price that is not a plain integer, such as "12.5", makes
                // parseInt throw NumberFormatException.
                for (int i = 0; i < mDataStack.size(); i++) {
                    if (mDataStack.get(i).getIc_checkbox()) {
                        mPrice = mDataStack.get(i).getPrice();
                        mId = mDataStack.get(i).getId();
                        Log.e("shuzujihe", mPrice);
                        int in = Integer.parseInt(mPrice);
                        count_money = count_money + in;
                        mList.add(mId);
                    }

                }
                Log.e("shuzubudui", mList + "");
                // The array copy is used only for the log lines below.
                String[] strings = mList.toArray(new String[mList.size()]);
                for (String string : strings) {
                    Log.e("fansileda", string);
                }
                Log.e("shuzubudui", strings + "");
                Log.e("buduiazongjia", count_money + "");
                // Returns result code 5 with the total as a string under "price" and the ids under
                // "stringng"; the caller must match this code and these keys.
                setResult(5, new Intent().putExtra("price", count_money + "").putStringArrayListExtra("stringng", mList));
                finish();
                break;
            case R.id.guoqiyouhui:
                // Both expired-coupon links open the same screen and do not wait for a result.
                startActivity(new Intent(this,GuoQiYouHuiActivity.class));
                break;
            case R.id.guoqiyouhui2:
                startActivity(new Intent(this,GuoQiYouHuiActivity.class));
                break;
        }
    }

}
