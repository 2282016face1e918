/*
 * Shows a list fetched by location and, after a keyword search, a second list of results in place
 * of the first. The first load starts in onAttach, before any view exists, using coordinates taken
 * from the host activity; pull-to-refresh in either direction repeats it. An EventBus MessageEvent
 * with id 0 arms the search key on an EditText owned by the host activity, and that key sends the
 * same request with a keyword. Both requests run on OkHttp threads and hand results to
 * handleMessage on the main thread through message codes: 0 and 2 fill a list, 1 and 3 only close
 * the dialog, and 99 leaves for another screen.
 */
package life.com.czc_jjq.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.activity.LieBiaoJiuDianActivity;
import life.com.czc_jjq.activity.ZanWuWangluoActivity;
import life.com.czc_jjq.adapter.JiuDianAdapter1;
import life.com.czc_jjq.adapter.JiuDianAdapter1sousuo;
import life.com.czc_jjq.bean.JiuDianLieBiaoxianshiBean;
import life.com.czc_jjq.bean.JiuDianLieBiaoxianshiSouSuoBean;
import life.com.czc_jjq.util.MessageEvent;
import life.com.czc_jjq.util.SharedPreferencesUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class JiuDianFragment1 extends Fragment implements Handler.Callback, View.OnClickListener {


    Unbinder unbinder;
    private LinearLayout ll;
    private PullToRefreshScrollView scrollView;
    private ListView mListview;
    private Handler handler;
    private AlertDialog loadingDialog;

    /**
     * Read from the host activity in onAttach. The cast there throws ClassCastException if the
     * host is any other activity type.
     */
    private String mLat;
    private String mLng;
    /**
     * Every assignment shown sets this to 1, so each request sends page 1.
     */
    private int page = 1;
    private boolean isloadMore = false;
    /**
     * mData and mData1 are written on OkHttp's thread before messages 0 and 2 are posted, and are
     * read in handleMessage on the main thread.
     */
    private List<JiuDianLieBiaoxianshiBean.DataBean> mData;
    private JiuDianAdapter1 adapter;
    private ListView mListview2;
    private FragmentManager mFragmentManager;
    private List<JiuDianLieBiaoxianshiSouSuoBean.DataBean> mData1;
    private JiuDianAdapter1sousuo adaptersousuo1;
    private EditText mShousuo1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater Inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = Inflater.inflate(R.layout.jiudian_fragment1, container, false);
        // onAttach already made a Handler. Replacing it does not change delivery, because both use
        // the main looper and this fragment, and the callbacks read the field at the moment they
        // post.
        handler = new Handler(Looper.getMainLooper(), this);
        unbinder = ButterKnife.bind(this, view);
        ll = (LinearLayout) view.findViewById(R.id.ll1);
        mListview = (ListView) view.findViewById(R.id.publish_lv);
        mListview2 = (ListView) view.findViewById(R.id.publish_lv2);
        // EventBus rejects a second registration of the same subscriber, so this relies on the
        // unregister in onDestroyView before the view is created again.
        EventBus.getDefault().register(this);
        // The search box belongs to the activity's layout, not this fragment's view, so it is
        // found through getActivity().
        mShousuo1 = (EditText) getActivity().findViewById(R.id.search_fragment_et);
        initView(view);
        return view;
    }

    /**
     * Runs on the thread that posted the event (EventBus's default mode). Only id 0 sets the
     * listener, and it replaces any earlier one. The search key with non-empty text starts a
     * keyword search with the stored coordinates and consumes the action. Any other case, even a
     * different IME action with text present, shows the empty-search toast and returns false.
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        int id = messageEvent.id;
        if (id == 0) {
            Log.e("toasdffaq", "111111111");
            mShousuo1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH && mShousuo1.getText().length() != 0) {
                        showLieBiaosousuo1(mLat, mLng, mShousuo1.getText().toString());
                        return true;
                    } else {
                        Toast.makeText(getContext(), "没有搜索内容", Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
            });

        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Created before the request below because its callbacks post to handler; onCreateView has
        // not run yet at this point.
        handler = new Handler(Looper.getMainLooper(), this);
        super.onAttach(activity);
        mLat = ((LieBiaoJiuDianActivity) activity).getLat();
        mLng = ((LieBiaoJiuDianActivity) activity).getLng();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress, null);
        AlertDialog.Builder ABuilder = new AlertDialog.Builder(getActivity(), R.style.MyDialog);
        // The dialog is built here, not in onCreateView, since showLieBiao1 shows it immediately.
        loadingDialog = ABuilder.setView(view).create();
        loadingDialog.setCancelable(false);
        // The first load starts on attach, before the view exists. handleMessage later uses ll,
        // mListview and scrollView, which onCreateView sets.
        showLieBiao1(mLat, mLng, "");
    }

    /**
     * Posts lat, lng, page and order=1 as a multipart form with the session cookie; the third
     * argument is not sent. A reply with code 1 stores the list and posts 0. Any other code or
     * malformed JSON posts 1, and a transport failure posts 99.
     */
    private void showLieBiao1(final String lat, final String lng, final String s) {
        loadingDialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(20, TimeUnit.SECONDS)//设置写的超时时间
                .readTimeout(20, TimeUnit.SECONDS);//设置读取超时时间

        OkHttpClient mOkHttpClient = builder.build();

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)//表单类型
                .addFormDataPart("lat", lat)
                .addFormDataPart("lng", lng)
                .addFormDataPart("page", page + "")
                .addFormDataPart("order", "1")
                .build();
        Request request = new Request.Builder()
                .url("https://hotel.example/index.php/Api/Hotel/HotelListHome")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))//添加请求头
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code 99 makes handleMessage open the no-network screen and finish the host
                // activity.
                Message.obtain(handler, 99).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                // Logging only. A JSONException here does not stop the Gson parse.
                try {
                    JSONObject jb = new JSONObject(string);
                    Log.e("jiudiansousuo", "" + jb);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                JiuDianLieBiaoxianshiBean rootBean;
                try {
                    rootBean = gson.fromJson(string, JiuDianLieBiaoxianshiBean.class);
                } catch (JsonSyntaxException e) {
                    rootBean = null;
                }
                if (rootBean != null && rootBean.getCode() == 1) {
                    mData = rootBean.getData();
                    Message.obtain(handler, 0).sendToTarget();
                } else {
                    Message.obtain(handler, 1).sendToTarget();
                }

            }
        });
    }

    /**
     * Same endpoint and fields as showLieBiao1 plus keyword, parsed into the search bean type.
     * Code 1 stores mData1 and posts 2, other codes or bad JSON post 3, and a transport failure
     * posts 99.
     */
    private void showLieBiaosousuo1(final String lat, final String lng, final String keyword) {
        Log.e("sousuomeichengg", "haole");
        Log.e("sousuomeichengg", lat);
        Log.e("sousuomeichengg", lng);
        Log.e("sousuomeichengg", keyword);
        loadingDialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(20, TimeUnit.SECONDS)//设置写的超时时间
                .readTimeout(20, TimeUnit.SECONDS);//设置读取超时时间
        OkHttpClient mOkHttpClient = builder.build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)//表单类型
                .addFormDataPart("lat", lat)
                .addFormDataPart("lng", lng)
                .addFormDataPart("page", page + "")
                .addFormDataPart("order", "1")
                .addFormDataPart("keyword", keyword)
                .build();
        Request request = new Request.Builder()
                .url("https://hotel.example/index.php/Api/Hotel/HotelListHome")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))//添加请求头
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message.obtain(handler, 99).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("stfasfafa", string);
                try {
                    JSONObject jb = new JSONObject(string);
                    Log.e("dingxiaoqianzaina", "" + jb);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson1 = new Gson();
                JiuDianLieBiaoxianshiSouSuoBean rootBean1;
                try {
                    rootBean1 = gson1.fromJson(string, JiuDianLieBiaoxianshiSouSuoBean.class);
                } catch (JsonSyntaxException e) {
                    rootBean1 = null;
                }
                if (rootBean1 != null && rootBean1.getCode() == 1) {
                    mData1 = rootBean1.getData();
                    Message.obtain(handler, 2).sendToTarget();
                } else {
                    Message.obtain(handler, 3).sendToTarget();
                }
            }
        });
    }


    private void initView(View view) {
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.scroll);
        scrollView.scrollTo(10, 10);
        scrollView.setPullToRefreshOverScrollEnabled(true);
        // Mode.BOTH enables pull-down and pull-up. Both handlers reload the first page and switch
        // back to the main list.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                isloadMore = false;
                showLieBiao1(mLat, mLng, "");
                mListview.setVisibility(View.VISIBLE);
                mListview2.setVisibility(View.GONE);
                // The indicator closes right after enqueueing, before the reply arrives.
                // handleMessage case 0 closes it again when the data lands.
                scrollView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up sends the same first-page request as pull-down and tells the user the
                // data is already current.
                page = 1;
                isloadMore = true;
                showLieBiao1(mLat, mLng, "");
                Toast.makeText(getActivity(), "已经是最新的全部数据了", Toast.LENGTH_SHORT).show();
                scrollView.onRefreshComplete();
                mListview.setVisibility(View.VISIBLE);
                mListview2.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Releases the ButterKnife bindings and the EventBus registration made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches the codes posted by the two request callbacks. Every code returns true, so each
     * message counts as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                loadingDialog.dismiss();
                ll.setVisibility(View.GONE);
                // A fresh adapter replaces the list's data on each success, and the height is then
                // set from the new rows.
                adapter = new JiuDianAdapter1(getContext(), mData);
                mListview.setAdapter(adapter);
                // Makes the list as tall as all its rows so it shows every row without scrolling
                // on its own.
                setListViewHeightBasedOnChildren(mListview);
                adapter.notifyDataSetChanged();
                scrollView.onRefreshComplete();
                break;
            case 1:
                loadingDialog.dismiss();
                break;
            // For search results, the search list is filled and shown while the main list is
            // hidden, until a pull brings the main list back.
            case 2:
                loadingDialog.dismiss();
                Log.e("shujumeidaolai", "111111111");
                ll.setVisibility(View.GONE);
                adaptersousuo1 = new JiuDianAdapter1sousuo(getContext(), mData1);
                mListview2.setAdapter(adaptersousuo1);
                setListViewHeightBasedOnChildren(mListview2);
                adaptersousuo1.notifyDataSetChanged();
                scrollView.onRefreshComplete();
                mListview.setVisibility(View.GONE);
                mListview2.setVisibility(View.VISIBLE);
                mListview.setAnimation(AnimationUtils.makeInAnimation(getActivity(), true));
                mListview2.setAnimation(AnimationUtils.makeOutAnimation(getActivity(), false));
                break;
            case 3:
                loadingDialog.dismiss();
                break;
            // A transport failure from either request leaves this screen: the no-network activity
            // starts and the host finishes.
            case 99:
                // 网络请求失败
                loadingDialog.dismiss();
                startActivity(new Intent(getActivity(), ZanWuWangluoActivity.class));
                getActivity().finish();
                break;
        }
        return true;
    }

    /**
     * Adds each row's natural height, measured with unspecified specs, and the dividers between
     * rows. For example, 4 rows of 80 px with a 1 px divider give 320 + 3 = 323 px. With no
     * adapter the list is left unchanged; an empty adapter gives minus the divider height.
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
    public void onClick(View v) {
        v.getId();
    }
}
