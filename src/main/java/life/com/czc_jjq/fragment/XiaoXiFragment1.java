/*
 * Fetches one list of messages from the server and shows it. onCreateView inflates the layout,
 * sets the empty-list text and starts a POST to url() that carries the saved PHPSESSID as a
 * cookie. The OkHttp callback runs off the main thread, so it only parses the body through
 * duShuju, which fills mData, and then sends what 1 (success) or 2 (failure) to a handler on the
 * main looper. handleMessage then either shows the empty text or sets adapter(mData). A subclass
 * that overrides duShuju must override adapter to match, because adapter casts mData to the
 * element type duShuju stored.
 */
package life.com.czc_jjq.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.adapter.XiTongAdapter;
import life.com.czc_jjq.bean.XiTongBean;
import life.com.czc_jjq.util.SharedPreferencesUtil;
import life.com.czc_jjq.util.URLConstants;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

//消息中心（MyXiaoXiActivity）的系统消息页；活动消息页 XiaoXiFragment2 只换了下面四个方法
public class XiaoXiFragment1 extends Fragment implements Handler.Callback {

    /**
     * Created in onCreateView on the main looper, so handleMessage, which touches the views, runs
     * on the UI thread even though the messages come from OkHttp's thread.
     */
    private Handler handler;
    private ListView mListview;
    private TextView mKong;
    /**
     * Written on the OkHttp thread by duShuju before message 1 is sent, and read on the main
     * thread in handleMessage; its element type is whatever the overriding duShuju stores.
     */
    protected List<?> mData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xiaoxi_fragment, container, false);
        // The handler must exist before xiaoxiZhanShi runs, because the request's callbacks post
        // their messages to it.
        handler = new Handler(getActivity().getMainLooper(), this);
        mListview = (ListView) view.findViewById(R.id.listview);
        mKong = (TextView) view.findViewById(R.id.zanwuxiaoxi);
        mKong.setText(kongWenzi());
        xiaoxiZhanShi();
        return view;
    }

    private void xiaoxiZhanShi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("", "")
                .build();
        Request request = new Request.Builder()
                .url(url())
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        // enqueue returns at once; onFailure and onResponse both run on an OkHttp worker thread,
        // not the UI thread.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure sends the same message as an unreadable or rejected reply, so
                // both show the same toast.
                Message.obtain(handler, 2).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An HTTP error status also arrives here, and its body goes through duShuju like
                // any other reply.
                String string = response.body().string();
                if (duShuju(string)) {
                    Message.obtain(handler, 1).sendToTarget();
                } else {
                    Message.obtain(handler, 2).sendToTarget();
                }
            }
        });
    }

    protected String kongWenzi() {
        return "暂无系统消息";
    }

    protected String url() {
        return URLConstants.XITONG_XIAOXI;
    }

    //读回答：code 为 1 时把消息列表放进 mData 并返回 true
    protected boolean duShuju(String string) {
        Gson gson = new Gson();
        XiTongBean rootBean = null;
        // Malformed JSON is caught and leaves rootBean null, so the method returns false and the
        // page shows the failure toast instead of the callback thread throwing.
        try {
            rootBean = gson.fromJson(string, XiTongBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // When code is anything other than 1, mData keeps its previous value and the failure path
        // is taken.
        if (rootBean != null && rootBean.getCode() == 1) {
            mData = rootBean.getData();
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    protected ListAdapter adapter(List<?> data) {
        // The cast matches the element type that this class's duShuju stores
        // (XiTongBean.DataBean).
        return new XiTongAdapter(getActivity(), (List<XiTongBean.DataBean>) data);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // An empty list hides the ListView and shows the empty-list text; a non-empty list
                // leaves the ListView at the visibility its layout gives it.
                if (mData.isEmpty()) {
                    mListview.setVisibility(View.GONE);
                    mKong.setVisibility(View.VISIBLE);
                } else {
                    mKong.setVisibility(View.GONE);
                    mListview.setAdapter(adapter(mData));
                }
                break;
            case 2:
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
                break;
        }
        // Returns true for every what, so the handler treats each message as handled, including
        // ones it does not recognise.
        return true;
    }
}
