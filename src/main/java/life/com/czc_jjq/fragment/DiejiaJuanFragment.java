/*
 * Loads one list from the server when its view is created, then shows either that list or a
 * placeholder when the list is empty. diejiajuanZhanShi shows a progress dialog and posts a form
 * request with the stored session cookie. OkHttp answers on a background thread, so the callback
 * only parses the body with Gson, stores the list in mStack and posts message 1 (success) or 2
 * (failure) to a main-looper Handler. handleMessage then runs on the UI thread, dismisses the
 * dialog and updates the views. Both clickable texts open the same activity.
 */
package life.com.czc_jjq.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.activity.GuoQiYouHuiActivity;
import life.com.czc_jjq.adapter.XinDiejiaJuanAdapter;
import life.com.czc_jjq.bean.QuanBuYouHuiJuanBean;
import life.com.czc_jjq.util.MyListView;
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

public class DiejiaJuanFragment extends Fragment implements Handler.Callback, View.OnClickListener {


    Unbinder unbinder;
    private MyListView mListview;
    private TextView mGuoqiyouhui;
    private LinearLayout ll;
    private LinearLayout mChakan1;
    private LinearLayout mChakan2;
    private TextView mGuoqi2;
    private Handler handler;
    /**
     * Written by the OkHttp callback on a background thread and read by handleMessage on the main
     * thread. The write happens before message 1 is posted, so case 1 sees the new list.
     */
    private List<QuanBuYouHuiJuanBean.DataBean.StackBean> mStack;
    private XinDiejiaJuanAdapter adapter;
    private AlertDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.youhuijuanbuju, container, false);
        // Bound to the main looper with this fragment as callback, so messages posted from
        // OkHttp's thread are handled where views may be changed.
        handler = new Handler(Looper.getMainLooper(), this);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress, null);
        AlertDialog.Builder ABuilder = new AlertDialog.Builder(getActivity(), R.style.MyDialog);
        loadingDialog = ABuilder.setView(dialogView).create();
        // With cancel disabled, the dialog stays up until handleMessage dismisses it on message 1
        // or 2.
        loadingDialog.setCancelable(false);
        unbinder = ButterKnife.bind(this, view);
        ll = (LinearLayout) view.findViewById(R.id.ll1);
        mListview = (MyListView) view.findViewById(R.id.publish_lv);
        initView(view);
        // Started last, after the views are looked up, because handleMessage uses ll, mListview
        // and mChakan1.
        diejiajuanZhanShi();
        return view;
    }

    private void diejiajuanZhanShi() {
        loadingDialog.show();
        Log.e("dianjile", "在这里");
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(20, TimeUnit.SECONDS)//设置写的超时时间
                .readTimeout(20, TimeUnit.SECONDS);//设置读取超时时间

        OkHttpClient mOkHttpClient = builder.build();

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("t", "1")
                .build();
        Request request = new Request.Builder()
                .url("https://hotel.example/index.php/Api/Hotel/CouponList")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))//添加请求头
                .build();
        // enqueue returns at once. The callbacks below run later on an OkHttp thread and touch no
        // views themselves.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Message.obtain(handler, 2).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("shilitaohua", string);
                // This parse only feeds the log line. A JSONException is printed and the Gson
                // parse below still runs on the same string.
                try {
                    JSONObject jb = new JSONObject(string);
                    Log.e("youhuijuanjiekou", "" + jb);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                QuanBuYouHuiJuanBean rootBean;
                // A malformed body becomes null, so it is handled like any reply whose code is not
                // 1: message 2 and the failure toast.
                try {
                    rootBean = gson.fromJson(string, QuanBuYouHuiJuanBean.class);
                } catch (JsonSyntaxException e) {
                    rootBean = null;
                }
                // Only code 1 counts as success. For example, a reply with code 0 parses fine but
                // still posts message 2.
                if (rootBean != null && rootBean.getCode() == 1) {
                    QuanBuYouHuiJuanBean.DataBean data = rootBean.getData();
                    mStack = data.getStack();
                    Message.obtain(handler, 1).sendToTarget();
                } else {
                    Message.obtain(handler, 2).sendToTarget();
                }

            }
        });
    }

    private void initView(View view) {
        mGuoqiyouhui = (TextView) view.findViewById(R.id.guoqiyouhui);
        mGuoqiyouhui.setOnClickListener(this);
        mChakan1 = (LinearLayout) view.findViewById(R.id.chakangengduo1);
        mChakan2 = (LinearLayout) view.findViewById(R.id.chakangengduo2);
        mGuoqi2 = (TextView) view.findViewById(R.id.guoqiyouhui2);
        mGuoqi2.setOnClickListener(this);
    }

    /**
     * Sets the list's height to the sum of its rows' natural heights plus the dividers between
     * them. For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px. With no
     * adapter it returns without change. With an empty adapter the sum is 0 and the divider term
     * is negative.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Both specs of 0 mean MeasureSpec.UNSPECIFIED, so each row reports the height it
            // wants with no width limit.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The reply can arrive after the fragment is detached. In that case the message is
        // consumed without touching the dialog or views.
        if (getActivity() == null) {
            return true;
        }
        switch (msg.what) {
            case 1:
                loadingDialog.dismiss();
                // An empty list hides the list and mChakan1 and shows the placeholder layout ll.
                if (mStack.isEmpty()) {
                    mListview.setVisibility(View.GONE);
                    mChakan1.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);
                } else {
                    ll.setVisibility(View.GONE);
                    mChakan1.setVisibility(View.VISIBLE);
                    // A new adapter is built for each successful reply.
                    adapter = new XinDiejiaJuanAdapter(getActivity(), mStack);
                    mListview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                loadingDialog.dismiss();
                Toast.makeText(getActivity(), "数据请求失败,请稍后再试", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Both ids open the same activity.
        switch (v.getId()) {
            case R.id.guoqiyouhui:
                startActivity(new Intent(getActivity(), GuoQiYouHuiActivity.class));
                break;
            case R.id.guoqiyouhui2:
                startActivity(new Intent(getActivity(), GuoQiYouHuiActivity.class));
                break;
        }
    }
}
