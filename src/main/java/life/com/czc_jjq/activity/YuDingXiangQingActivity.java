/*
 * Shows the details of one room, named by the "r_id" extra of the launching Intent. showXiangqing
 * posts that id with the session cookie, and on code 1 stores the data, picture list and service
 * list from the reply. It then sends message 1 to a main-looper handler, and handleMessage fills
 * the text fields, starts the picture banner and loads up to four service icons. Tapping the phone
 * number or the large phone icon opens the dialer. Tapping the blank area or the close icon
 * finishes the screen with a slide animation.
 */
package life.com.czc_jjq.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.bean.YudingYeMianxiangqingBean;
import life.com.czc_jjq.util.RoundImageView;
import life.com.czc_jjq.util.SharedPreferencesUtil;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class YuDingXiangQingActivity extends Activity implements View.OnClickListener, Handler.Callback {

	/**
	 * Taken from the "r_id" extra and sent as the RoomId form field; it is not checked for null.
	 */
	private String mR_id;
	private TextView kongbaidiqu;
	private RelativeLayout idMarkerInfo;
	private ImageView fanhuixiaocha;
	private RelativeLayout zhaopiandibulan;
	private TextView name;
	private TextView juli;
	private TextView weizhi;
	private TextView infoDistance4;
	private TextView jiage;
	private RollPagerView mViewpager;
	private RoundImageView imagview;
	private TextView infoDistance3;
	private TextView dianhua;
	private ImageView dadianhua;
	private TextView mLouceng;
	private TextView mChuanghu;
	private TextView mChaungxing;
	private TextView mMianji;
	private ImageView tupian1;
	private ImageView tupian2;
	private ImageView tupian3;
	private ImageView tupian4;
	//数据接收
	private YudingYeMianxiangqingBean.DataBean mData;
	/**
	 * Set on the network thread together with mData before message 1; mPicture feeds the banner
	 * and mService the four icon slots.
	 */
	private List<String> mPicture;
	private List<String> mService;
	private Handler handler;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuding_xiangqing);
		// Main looper plus this callback moves network results onto the UI thread; it is created
		// before showXiangqing so the callback always has a target.
		handler = new Handler(getMainLooper(), this);
		mR_id = getIntent().getStringExtra("r_id");
		initView();
		showXiangqing(mR_id);
	}

	/**
	 * On a network failure the stack trace is printed and no message is sent, so the views keep
	 * their layout defaults.
	 */
	private void showXiangqing(String r_id) {
		Log.e("dianjile", "在这里");
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.connectTimeout(15, TimeUnit.SECONDS)
				.writeTimeout(20, TimeUnit.SECONDS)
				.readTimeout(20, TimeUnit.SECONDS);
		OkHttpClient mOkHttpClient = builder.build();
		RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("RoomId", r_id)
				.build();
		Request request = new Request.Builder()
				.url("https://service.example/index.php/Api/Hotel/ReserveHotelInfo")
				.post(requestBody)
				.addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
				.build();
		mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String string = response.body().string();
				Log.e("shilitaohua", string);
				try {
					JSONObject jb = new JSONObject(string);
					Log.e("yudingyemianxiangqing", "" + jb);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Gson gson = new Gson();
				YudingYeMianxiangqingBean rootBean = null;
				try {
					rootBean = gson.fromJson(string, YudingYeMianxiangqingBean.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				// handleMessage has no case for 2, so a reply whose code is not 1, or malformed
				// JSON, leaves the screen unchanged.
				if (rootBean != null && rootBean.getCode() == 1) {
					mData = rootBean.getData();
					mPicture = mData.getPicture();
					mService = mData.getService();
					Message.obtain(handler, 1).sendToTarget();
				} else {
					Message.obtain(handler, 2).sendToTarget();
				}
			}
		});
	}

	private void initView() {
		kongbaidiqu = (TextView) findViewById(R.id.kongbaidiqu);
		kongbaidiqu.setOnClickListener(this);
		idMarkerInfo = (RelativeLayout) findViewById(R.id.id_marker_info);
		fanhuixiaocha = (ImageView) findViewById(R.id.fanhuixiaocha);
		fanhuixiaocha.setOnClickListener(this);
		zhaopiandibulan = (RelativeLayout) findViewById(R.id.zhaopiandibulan);
		name = (TextView) findViewById(R.id.name);
		juli = (TextView) findViewById(R.id.juli);
		weizhi = (TextView) findViewById(R.id.weizhi);
		infoDistance4 = (TextView) findViewById(R.id.info_distance4);
		jiage = (TextView) findViewById(R.id.jiage);
		infoDistance3 = (TextView) findViewById(R.id.info_distance3);
		mViewpager = (RollPagerView) findViewById(R.id.viewpager);
		dianhua = (TextView) findViewById(R.id.dianhua);
		dadianhua = (ImageView) findViewById(R.id.dadianhua);
		dianhua.setOnClickListener(this);
		dadianhua.setOnClickListener(this);

		tupian1 = (ImageView) findViewById(R.id.tupian_1);
		tupian2 = (ImageView) findViewById(R.id.tupian_2);
		tupian3 = (ImageView) findViewById(R.id.tupian_3);
		tupian4 = (ImageView) findViewById(R.id.tupian_4);
		mMianji = (TextView) findViewById(R.id.mianji);
		mChaungxing = (TextView) findViewById(R.id.chuangxing);
		mChuanghu = (TextView) findViewById(R.id.chuanghu);
		mLouceng = (TextView) findViewById(R.id.louceng);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Both the blank area and the close icon finish; calling overridePendingTransition
			// after finish applies the slide animations to this exit.
			case R.id.kongbaidiqu:
				finish();
				overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out_tuichu);
				break;
			case R.id.fanhuixiaocha:
				finish();
				overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out_tuichu);
				break;
			case R.id.dianhua://电话
				// ACTION_DIAL only opens the dialer with the number filled in and does not place
				// the call, so no call permission is needed; the number is whatever dianhua shows,
				// which is the layout text until data arrives.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dianhua.getText().toString()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			case R.id.dadianhua://大电话
				Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dianhua.getText().toString()));
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent1);
				break;
		}
	}


	/**
	 * Asks for confirmation with the hotel number in the message; 确定 opens the dialer with the
	 * same tel: URI as the direct taps, while 取消 or touching outside just closes the dialog.
	 */
	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("是否联系该酒店:" + dianhua.getText().toString());
		builder.setCancelable(true);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dianhua.getText().toString()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1://请求成功
				// The banner is started first from mPicture, then the text views are filled from
				// mData.
				initData(mPicture);
				name.setText(mData.getTitle());
				dianhua.setText(mData.getMobile());
				// Units are appended to the raw values, e.g. size "25" shows "25平方米" and high "3"
				// shows "3层".
				mMianji.setText(mData.getSize() + "平方米");
				mChaungxing.setText(mData.getType());
				mChuanghu.setText(mData.getWindow());
				mLouceng.setText(mData.getHigh() + "层");
				// Entries fill tupian1 onward, each URL made by prefixing the server's Public
				// path; sizes 1 to 4 each have a branch, a longer list matches none so no icon
				// loads, and slots past the list size keep their layout images.
				if (!mService.isEmpty()) {
					if (mService.size() == 1) {
						Picasso.with(this).load("http://service.example/Public/" + mService.get(0)).into(tupian1);
					} else if (mService.size() == 2) {
						Picasso.with(this).load("http://service.example/Public/" + mService.get(0)).into(tupian1);
						Picasso.with(this).load("http://service.example/Public/" + mService.get(1)).into(tupian2);
					} else if (mService.size() == 3) {
						Picasso.with(this).load("http://service.example/Public/" + mService.get(0)).into(tupian1);
						Picasso.with(this).load("http://service.example/Public/" + mService.get(1)).into(tupian2);
						Picasso.with(this).load("http://service.example/Public/" + mService.get(2)).into(tupian3);
					} else if (mService.size() == 4) {
						Picasso.with(this).load("http://service.example/Public/" + mService.get(0)).into(tupian1);
						Picasso.with(this).load("http://service.example/Public/" + mService.get(1)).into(tupian2);
						Picasso.with(this).load("http://service.example/Public/" + mService.get(2)).into(tupian3);
						Picasso.with(this).load("http://service.example/Public/" + mService.get(3)).into(tupian4);
					}
				}
				break;
		}
		return true;
	}

	private void initData(List<String> picture) {
		// The banner advances every 3000 ms with a 500 ms slide; the hint dots use R.color.red for
		// the current page and Color.RED for the others.
		mViewpager.setPlayDelay(3000);
		mViewpager.setAnimationDurtion(500);
		MyAdapter adapter = new MyAdapter(picture);
		Log.e("buzhidaoshisha", picture.size() + "");
		mViewpager.setAdapter(adapter);
		mViewpager.setHintView(new ColorPointHintView(this, getResources().getColor(R.color.red), Color.RED));
	}

	/**
	 * Holds the picture list by reference and builds a new ImageView for each page; getCount is
	 * the list size, so an empty list gives no pages.
	 */
	private class MyAdapter extends StaticPagerAdapter {
		List<String> data;

		public MyAdapter(List<String> data) {
			this.data = data;
		}

		@Override
		public View getView(ViewGroup container, int position) {
			ImageView view = new ImageView(container.getContext());
			String banner_img_url = data.get(position);//图片
			// FIT_XY stretches each picture to the view bounds without keeping its aspect ratio.
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			Picasso.with(container.getContext()).load("http://service.example/Public/" + banner_img_url).into(view);
			return view;
		}

		@Override
		public int getCount() {
			return data.size();
		}
	}
}
