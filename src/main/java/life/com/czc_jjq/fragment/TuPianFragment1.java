/*
 * Fetches the hotel's pictures of the kind returned by t() and shows them in a grid inside a
 * pull-to-refresh scroll view. The request starts in onAttach with the hotel id taken from the
 * host activity. It runs on OkHttp's thread, stores the parsed list in mData and posts message 0
 * on success, or 1 on failure or unreadable JSON, to a main-thread handler. handleMessage acts
 * only on 0: it hides ll, builds the adapter and ends any refresh.
 */
package life.com.czc_jjq.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.activity.TuPianXiangQingActivity;
import life.com.czc_jjq.adapter.TuPianAdapter4;
import life.com.czc_jjq.bean.JiuDianTuPianZhanShiBean;
import life.com.czc_jjq.util.SharedPreferencesUtil;
import life.com.czc_jjq.view.MyGridVeiw;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Album tab 0 (全部): like TuPianFragment4, the hotel's pictures of kind t = "0" in a grid.
 * Tabs 1 and 2 (TuPianFragment2, TuPianFragment3) change only t().
 */
public class TuPianFragment1 extends Fragment implements Handler.Callback {

    private Handler handler;
    private TuPianAdapter4 adapter;
    private List<JiuDianTuPianZhanShiBean.DataBean> mData;
    private MyGridVeiw mListview;
    private String mHotel_id1;
    private LinearLayout ll;
    private PullToRefreshScrollView scrollView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.tupian_fragment2, container, false);
        ll = (LinearLayout) inflate.findViewById(R.id.ll1);
        mListview = (MyGridVeiw) inflate.findViewById(R.id.publish_lv);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onAttach(Activity activity) {
        // Created before the request is sent so that onResponse has a target, and on the main
        // looper so that handleMessage may touch views.
        handler = new Handler(Looper.getMainLooper(), this);
        super.onAttach(activity);
        // The host must be a TuPianXiangQingActivity, or this cast throws.
        mHotel_id1 = ((TuPianXiangQingActivity) activity).getHotel_id();
        // Sent at attach time, before the views exist; the views are touched only when the handler
        // message arrives.
        showTupian(mHotel_id1);
    }

    private void showTupian(String hotel_id1) {
        // A new client is built for each call, with a 15 s connect timeout and 20 s write and read
        // timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("HotelId", hotel_id1)
                .addFormDataPart("t", t())
                .build();
        Request request = new Request.Builder()
                .url("https://backend.example/index.php/Api/Hotel/HotelPicture")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only logged: no message is posted, so ll stays visible and the grid stays empty.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's background thread and reads the whole body into a string.
                String string = response.body().string();
                Gson gson = new Gson();
                JiuDianTuPianZhanShiBean rootBean;
                try {
                    rootBean = gson.fromJson(string, JiuDianTuPianZhanShiBean.class);
                } catch (JsonSyntaxException e) {
                    // Malformed JSON takes the same path as a reply whose code is not 1.
                    rootBean = null;
                }
                if (rootBean != null && rootBean.getCode() == 1) {
                    // Written on the network thread and read in handleMessage, after the message
                    // is delivered on the main thread.
                    mData = rootBean.getData();
                    Message.obtain(handler, 0).sendToTarget();
                } else {
                    Message.obtain(handler, 1).sendToTarget();
                }
            }
        });
    }

    private void initView(View inflate) {
        scrollView = (PullToRefreshScrollView) inflate.findViewById(R.id.scroll);
        scrollView.scrollTo(10, 10);
        scrollView.setPullToRefreshOverScrollEnabled(true);
        // BOTH turns on pull-down and pull-up, but each listener below only ends the indicator;
        // nothing is reloaded.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                scrollView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                scrollView.onRefreshComplete();
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 matches no case, so the view is left as it is.
        switch (msg.what) {
            case 0:
                ll.setVisibility(View.GONE);
                // A new adapter is built over the current list each time data arrives.
                adapter = new TuPianAdapter4(getContext(), mData);
                mListview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                scrollView.onRefreshComplete();
                break;
        }
        return true;
    }

    /** The kind of pictures sent as "t". */
    protected String t() {
        return "0";
    }
}
