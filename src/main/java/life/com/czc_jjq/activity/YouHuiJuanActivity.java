/*
 * Shows the user's coupon list and returns the chosen coupon to the screen that opened it.
 * onCreate builds a modal loading dialog, then youhuijuanZhanShi posts a form with the saved
 * session cookie and parses the reply with Gson on OkHttp's worker thread. The parsed coupons go
 * into mCoupon, and the worker sends message 1 or 2 to a main-looper handler. handleMessage closes
 * the dialog and shows either the list or the empty view. Tapping a row finishes the activity with
 * result code 3 and that coupon's fields.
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.adapter.YouhuiHongAdapter;
import life.com.czc_jjq.bean.QuanBuYouHuiJuanBean;
import life.com.czc_jjq.bean.YouHuiJuanBean;
import life.com.czc_jjq.util.MyListView;
import life.com.czc_jjq.util.SharedPreferencesUtil;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class YouHuiJuanActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {
	private ImageView mBack;
	private TextView mTitle;
	private TextView mRight;
	private ImageView mYou_tubiao;
	//优惠卷数据
	private List<YouHuiJuanBean.DataBean> mData;
	/**
	 * Set on the OkHttp worker thread just before message 1 is sent, then read on the main thread
	 * by handleMessage and the row click listener. It stays null until a reply with code 1
	 * arrives. Its order matches the adapter rows, so a list position indexes it directly.
	 */
	private List<QuanBuYouHuiJuanBean.DataBean.CouponBean> mCoupon;
	private MyListView mListview;
	private YouhuiHongAdapter adapter;
	//显示过期优惠卷页面
	private TextView mGuoqiyouhui;
	private LinearLayout mChakan1;
	//过期优惠券
	private TextView mGuoqi2;
	private LinearLayout mChakan2;
	//空白优惠卷页面
	private LinearLayout ll;
	//判断信号
	private Handler handler;
	/**
	 * Modal spinner shown when the request starts; touches and the back key cannot close it, so it
	 * only goes away in handleMessage on message 1 or 2.
	 */
	private AlertDialog loadingDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youhui_activity);
		// Bound to the main looper with this activity as callback, so messages posted from the
		// network thread run handleMessage on the UI thread; it must exist before
		// youhuijuanZhanShi enqueues the call.
		handler = new Handler(Looper.getMainLooper(), this);

		// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so older devices keep the theme's status
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			// Add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to update the status bar background color
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(android.R.color.white));
			//设置状态栏字体为深色
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		//加载框自定义
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
		AlertDialog.Builder ABuilder = new AlertDialog.Builder(YouHuiJuanActivity.this, R.style.MyDialog);
		loadingDialog = ABuilder.setView(dialogView)
				.setCancelable(false)//其他处点击是否有效
				.create();
		loadingDialog.setCancelable(false);//返回键是否有效

		initView();
		youhuijuanZhanShi();
	}

	/**
	 * Posts form field t=1 with the stored PHPSESSID cookie and answers through handler: message 1
	 * after mCoupon is filled, message 2 on a network failure, an unparseable body or any code
	 * other than 1.
	 */
	private void youhuijuanZhanShi() {
		loadingDialog.show();
		Log.e("dianjile", "在这里");
		// A fresh client is built for each call, with 15 s connect and 20 s read and write
		// timeouts; a timeout ends in onFailure and so in message 2.
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.connectTimeout(15, TimeUnit.SECONDS)
				.writeTimeout(20, TimeUnit.SECONDS)
				.readTimeout(20, TimeUnit.SECONDS);
		OkHttpClient mOkHttpClient = builder.build();
		RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("t", "1")
				.build();
		Request request = new Request.Builder()
				.url("https://service.example/index.php/Api/Hotel/CouponList")
				.post(requestBody)
				.addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
				.build();
		mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
				Message.obtain(handler, 2).sendToTarget();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Runs on OkHttp's worker thread, so no view is touched here; string() reads the
				// whole body in one go.
				String string = response.body().string();
				Log.e("shilitaohua", string);
				// This JSONObject is parsed only for the log line; a JSONException is printed and
				// does not stop the Gson parse below.
				try {
					JSONObject jb = new JSONObject(string);
					Log.e("youhuijuanjiekou", "" + jb);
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
				// Example: a body with code 1 stores its coupon list and sends 1; code 0, or
				// malformed JSON that leaves rootBean null, sends 2 and ends in the failure toast.
				if (rootBean != null && rootBean.getCode() == 1) {
					QuanBuYouHuiJuanBean.DataBean data = rootBean.getData();
					mCoupon = data.getCoupon();
					Message.obtain(handler, 1).sendToTarget();
				} else {
					Message.obtain(handler, 2).sendToTarget();
				}
			}
		});
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.iv_back);
		mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
		mRight = (TextView) findViewById(R.id.tv_right);
		mYou_tubiao = (ImageView) findViewById(R.id.sandian);
		mBack.setOnClickListener(this);
		mTitle.setText("优惠券");
		mRight.setOnClickListener(this);
		mRight.setText("完成");
		// The right-hand text and the icon are set GONE, so the listeners attached to them never
		// fire.
		mRight.setVisibility(View.GONE);
		mYou_tubiao.setOnClickListener(this);
		mYou_tubiao.setVisibility(View.GONE);

		mListview = (MyListView) findViewById(R.id.publish_lv);
		//显示空白页面
		ll = (LinearLayout) findViewById(R.id.ll1);
		//展示过期优惠卷
		mGuoqiyouhui = (TextView) findViewById(R.id.guoqiyouhui);
		mGuoqiyouhui.setOnClickListener(this);
		mChakan1 = (LinearLayout) findViewById(R.id.chakangengduo1);
		mChakan2 = (LinearLayout) findViewById(R.id.chakangengduo2);
		mGuoqi2 = (TextView) findViewById(R.id.guoqiyouhui2);
		mGuoqi2.setOnClickListener(this);
		//scroll的布局 和 可以下来刷新
		scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll);
		scrollView.scrollTo(10, 10);
		scrollView.setPullToRefreshOverScrollEnabled(true);
		// Mode.BOTH allows pulling from either end, but both callbacks only stop the refresh
		// animation, so no new request is made and the list stays as first loaded.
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
		//优惠卷列表点击事件(将所选优惠卷作为结果返回)
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter is built over mCoupon, so get(position) is the tapped coupon; its
				// price, cid and id (under the key "idid") go back with result code 3 before the
				// activity closes.
				String c_price = mCoupon.get(position).getPrice();
				String cid = mCoupon.get(position).getCid();
				String id1 = mCoupon.get(position).getId();
				setResult(3, new Intent().putExtra("price", c_price).putExtra("cid", cid).putExtra("idid", id1));
				finish();
			}
		});
	}

	private PullToRefreshScrollView scrollView;

	/**
	 * 重新计算ListView的高度，解决ScrollView和ListView两个View都有滚动的效果，在嵌套使用时起冲突的问题
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter there is nothing to measure, so the height is left as it is.
		if (listAdapter == null) {
			return;
		}
		// Example: three rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px, enough for
		// the outer ScrollView to show every row without the list scrolling itself.
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
			// regardless of the list's width.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, hence count − 1; with zero rows this term turns
		// negative.
		params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		// Both expired-coupon links open the same GuoQiYouHuiActivity; ids with no case here do
		// nothing.
		switch (v.getId()) {
			//退出此页面
			case R.id.iv_back:
				finish();
				break;
			case R.id.guoqiyouhui:
				startActivity(new Intent(YouHuiJuanActivity.this, GuoQiYouHuiActivity.class));
				break;
			case R.id.guoqiyouhui2:
				startActivity(new Intent(YouHuiJuanActivity.this, GuoQiYouHuiActivity.class));
				break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only what values 1 and 2 are handled; returning true marks the message as consumed.
		switch (msg.what) {
			case 1://请求成功
				loadingDialog.dismiss();
				// An empty list hides the list and mChakan1 and shows ll; otherwise a new
				// YouhuiHongAdapter over mCoupon replaces any earlier one.
				if (mCoupon.isEmpty()) {
					mListview.setVisibility(View.GONE);
					mChakan1.setVisibility(View.GONE);
					ll.setVisibility(View.VISIBLE);
					scrollView.onRefreshComplete();
				} else {
					ll.setVisibility(View.GONE);
					mChakan1.setVisibility(View.VISIBLE);
					adapter = new YouhuiHongAdapter(YouHuiJuanActivity.this, mCoupon);
					mListview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					scrollView.onRefreshComplete();
				}
				break;
			case 2://数据请求失败
				loadingDialog.dismiss();
				Toast.makeText(this, "数据请求失败,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
		}
		return true;
	}
}
