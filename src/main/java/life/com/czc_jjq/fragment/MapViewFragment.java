/*
 * Shows a map centred on the user's location with hotel markers, a hotel card, a bottom panel and
 * a search box. onCreateView copies a map style file, inflates the layout, and hands off to
 * initView, which binds views and calls setUpMap to configure the map and start the location
 * client. Each location fix is saved to preferences and recentres the camera. showMarker posts a
 * form request and adds one marker per returned hotel. Tapping a marker stores its hotel id and
 * coordinates in fields, then fetches card data on an OkHttp worker thread and passes it to the
 * main thread through the shared handler. When the camera stops, the map centre is
 * reverse-geocoded and the nearby POIs are passed to an optional listener.
 */
package life.com.czc_jjq.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClientOption;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yinglan.scrolllayout.ScrollLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.MenuAdapter;
import life.com.czc_jjq.R;
import life.com.czc_jjq.Serach_Adapter;
import life.com.czc_jjq.activity.TouMingActivity;
import life.com.czc_jjq.api.Okhttp;
import life.com.czc_jjq.bean.JiuDianKapianbean;
import life.com.czc_jjq.bean.JiuDianLieBiaoxianshiBean;
import life.com.czc_jjq.bean.JiuDianZhouWeiBean;
import life.com.czc_jjq.http.API;
import life.com.czc_jjq.util.SharedPreferencesUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that the handler built in onCreateView routes messages from
 * network threads into handleMessage on the main thread. It also serves as the view click listener
 * and as the map status listener.
 */
public class MapViewFragment extends Fragment implements BaiduMap.OnMapStatusChangeListener, View.OnClickListener, BaiduMap.OnMapClickListener, Handler.Callback {
    private View view= null;
    private TextureMapView mMapView;
    private BaiduMap baiduMap;
    private RoutePlanSearch mRoutePlanSearch;
    private ImageView iv_location;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Holds the POIs from the latest successful reverse geocode. The list is cleared and refilled
     * on each success.
     */
    private ArrayList<PoiInfo> pois = new ArrayList<>();
    private ListView lv;
    private MenuAdapter menu_adapter;
    private ListView lv2;
    private Serach_Adapter serach_adapter;
    private RelativeLayout mKapian;
    private LinearLayout mBiaotilan;
    private RelativeLayout mTupiandibulan;
    private ObjectAnimator scaleAnimator = null;
    private RelativeLayout mDibuhuadong;

    private ScrollLayout mXin_kapian;
    private ImageView mTupian;
    private TextView mName;
    private TextView mLiwozuijin;
    private TextView mDizhi;
    private TextView mJiage;
    private RelativeLayout mFukongjian;
    private ImageView mTupiandianji;
    /**
     * Created in setUpMap. Both setUpMap and onMapDestory assume it is non-null.
     */
    public LocationClient mLocationClient = null;
    /**
     * Registered with the location client in setUpMap and unregistered in onMapDestory.
     */
    private BDLocationListener myListener = new MyLocationListener();
    private GeoCoder geoCoder;
    private EditText ed;
    private LinearLayout fugai;
    private LinearLayout fugai2x;
    private boolean show = true;

    /**
     * onMapClick calls back into this listener only when it is non-null.
     */
    private MapStatusChangeListener mapStatusChangeListener;
    private JiuDianZhouWeiBean.DataBean data;
    private PinActivonListener pinActivonListener;
    private List<JiuDianZhouWeiBean.DataBean> mData1;
    private List<JiuDianKapianbean.DataBean> datajiudian;
    /**
     * Written on an OkHttp worker thread in XianShiKaPian before message 0 is sent. handleMessage
     * reads it on the main thread after that message arrives.
     */
    private JiuDianKapianbean.DataBean mData;
    private Handler handler;
    /**
     * lat, lng and hotel_id are copied from the extras of the last tapped marker. The info image
     * click sends them to the detail activity, and they stay null until a marker has been tapped.
     */
    private String lng;
    private String lat;
    private String hotel_id;
    private JiuDianKapianbean.DataBean data_kapian;
    private ImageView mYijiandingfang;

    /**
     * Copies the asset customConfigDir/PATH into the app's files directory and points
     * TextureMapView's static custom style path at the copy. The path is set even when the copy
     * threw an IOException, because the call sits after the try block.
     */
    private void  setMapCustomFile(Context context, String PATH) {
        FileOutputStream out = null;
        InputStream inputStream = null;
        String filesDir = null;
        try {
            inputStream = context.getAssets().open("customConfigDir/" + PATH);
            // The whole asset is read in one call into a buffer sized from available().
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            filesDir = context.getFilesDir().getAbsolutePath();
            File file = new File(filesDir + "/" + PATH);
            // Any existing file is removed first, so the written bytes replace an older copy
            // instead of adding to it.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            out = new FileOutputStream(file);
            out.write(b);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        TextureMapView.setCustomMapStylePath(filesDir + "/" + PATH);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the layout is inflated, so the style path is already set when the
        // TextureMapView in fragment_map is built.
        setMapCustomFile(getContext(), "custom_map_config.json");
        // OkHttp callbacks run on worker threads. Messages and runnables sent through this
        // main-looper handler let those results touch views and the map safely.
        handler = new Handler(Looper.getMainLooper(), this);
        view = inflater.inflate(R.layout.fragment_map, null);
        fugai = (LinearLayout)view.findViewById(R.id.fugai);
        fugai2x = (LinearLayout)view.findViewById(R.id.fugai2x);
        mTupian = (ImageView) view.findViewById(R.id.info_img);
        mName = (TextView) view.findViewById(R.id.info_name);
        mLiwozuijin = (TextView) view.findViewById(R.id.info_distance);
        mDizhi = (TextView) view.findViewById(R.id.info_distance2);
        mJiage = (TextView) view.findViewById(R.id.info_distance5);
        mYijiandingfang = (ImageView) view.findViewById(R.id.yijiandingfang);
        mYijiandingfang.setOnClickListener(this);
        // Turns on custom styling for map views in general, so the style file copied above can
        // take effect.
        MapView.setMapCustomEnable(true);
        // Must follow the inflate, because initView looks up every view through the inflated root.
        initView();
        return view;
    }

    /**
     * Message 0 means mData holds fresh card data. The card is filled with name, distance (shown
     * as "距您" + distance + "/"), address and price, then made visible. Message 1 is sent on a
     * failed parse or a non-1 code and falls through to default, leaving the card as it was.
     * Returning true marks every message as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Log.e("shujulailema","laile");
                String name = mData.getTitle();
                String distance = mData.getForMeLong();
                String price = mData.getMin_price();
                String address = mData.getAddress();
                mName.setText(name);
                mLiwozuijin.setText("距您"+ distance +"/");
                mDizhi.setText(address);
                mJiage.setText(price);
                mKapian.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }

        return true;
    }

    /**
     * Animates the camera to the given point at a fixed zoom of 18. Each location fix comes
     * through here.
     */
    public void moveCameraTo(LatLng latlng) {
        MapStatus mMapStatus = new MapStatus.Builder().target(latlng).zoom(18).build();
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.animateMapStatus(u);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view is forwarded the fragment's lifecycle, so rendering pauses and resumes with
        // the fragment.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onMapDestory();
    }

    /**
     * Releases the map view, the location layer, the location client, the geocoder and the route
     * search. The geocoder field is then cleared. The location client is stopped before its
     * listener is unregistered.
     */
    void onMapDestory() {
        mMapView.onDestroy();
        baiduMap.setMyLocationEnabled(false);
        mLocationClient.stop();
        geoCoder.destroy();
        mRoutePlanSearch.destroy();
        mLocationClient.unRegisterLocationListener(myListener);
        geoCoder=null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides this fragment in a transaction pushed onto the back stack, so pressing back reverses
     * the hide and shows it again.
     */
    public void hide(){
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
    }


    public void setPinActionListener(PinActivonListener pinActivonListener) {
        this.pinActivonListener = pinActivonListener;
    }

    /**
     * Callback for map events. In the code shown, onMapClick is the only method called on it;
     * getMiles is never called here.
     */
    public interface MapStatusChangeListener {
        void getMiles(int distance);
        void onMapClick();
    }



    /**
     * Receives the POI list each time a reverse geocode succeeds with at least one POI.
     */
    public interface PinActivonListener {
        void onPinMoved(List<PoiInfo> pois);
    }

    /**
     * Called from initView once mMapView is bound. It hides the zoom and scale controls, disables
     * the compass and tilt gestures, and enables the my-location layer in FOLLOWING mode. Padding
     * is set as left 35, top 0, right 20, bottom 50. Finally it creates the location client and
     * route search and starts location through initLocation.
     */
    void setUpMap() {
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        baiduMap = mMapView.getMap();
        baiduMap.setOnMapClickListener(this);
        baiduMap.getUiSettings().setCompassEnabled(false);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setViewPadding( 35 , 0 , 20 , 50 );
        baiduMap.setOnMapStatusChangeListener(this);
        // FOLLOWING mode keeps the location layer tracking position. The true flag enables
        // direction display, and null keeps the default location icon.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
        //百度地图标志点击事件
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                    //打开商户卡片
                    openServiceDetail(marker);
                // Returning true consumes the marker tap.
                return true;
            }
        });
        //百度地图地图点击事件
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                //点击地图,关闭任何弹开的卡片信息显示层
                mKapian.setVisibility(View.GONE);
                mDibuhuadong.setVisibility(View.GONE);
                if (fugai.getVisibility() == View.VISIBLE) {
                    fugai.setVisibility(View.GONE);
                }
                if (fugai2x.getVisibility() == View.VISIBLE) {
                    fugai2x.setVisibility(View.GONE);
                }

            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // POI taps are not consumed, so the map keeps its default handling.
                return false;
            }
        });
        // The location listener is registered before initLocation starts the client, so the first
        // fix is not missed.
        mLocationClient = new LocationClient(getActivity());
        mLocationClient.registerLocationListener(myListener);
        mRoutePlanSearch = RoutePlanSearch.newInstance();
        //初始化定位参数和接受监听
        initLocation();
    }

    //打开商户卡片
    private void openServiceDetail(Marker marker) {
        Log.e("caonima","111111111");
        //1.拿数据
        Bundle b = marker.getExtraInfo();
         lat = b.getString("lat");
         lng = b.getString("lng");
         hotel_id = b.getString("hotel_id");
        //2.设置数据:根据参数查询网络服务器展示view
        XianShiKaPian(hotel_id, lat, lng);

    }


    /**
     * Builds a new OkHttpClient for each call, with a 15 s connect timeout and 20 s write and read
     * timeouts. It posts a multipart form with HotelId, lat and lng, and adds the session cookie
     * saved in preferences. A network failure is only printed, so the card stays unchanged.
     */
    private void XianShiKaPian(String id, String zlat, String zlng) {

        //获取OkHttpClient对象
        OkHttpClient.Builder  builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("HotelId", id)
                .addFormDataPart("lat", zlat)
                .addFormDataPart("lng", zlng)
                .build();
        Request request = new Request.Builder()
                .url("https://hotel.example/index.php/Api/Hotel/HomeCardInfo")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp worker thread, so no views are touched here; results go to the
                // main thread as handler messages.
                String result= response.body().string();
                // Recreated on every response, so it holds at most the one hotel from this reply.
                datajiudian = new ArrayList<>();
                Gson gson = new Gson();
                JiuDianKapianbean bean_kapian;
                try {
                    bean_kapian = gson.fromJson(result, JiuDianKapianbean.class);
                } catch (JsonSyntaxException e) {
                    bean_kapian = null;
                }
                if(bean_kapian != null && bean_kapian.getCode() == 1){
                    mData = bean_kapian.getData();
                    Log.e("zmm", "-->" + mData);
                    datajiudian.add(mData);
                    // mData is assigned before the message is sent, so handleMessage reads this
                    // reply's data.
                    Message.obtain(handler, 0).sendToTarget();
                }else {
                    Message.obtain(handler,1).sendToTarget();
                }
            }

        });

    }

    //初始化定位参数
    private void initLocation() {
        // Requests high-accuracy fixes in bd09ll coordinates, along with the address, a location
        // description and a POI list, with GPS on. A scan span of 0 asks for a single fix. Further
        // fixes come from requestLocation when the location button is tapped.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");

        int span = 0;
        option.setScanSpan(span);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Order matters here. mKapian and mDibuhuadong are bound before setUpMap installs the map tap
     * handler that hides them. The geocoder is created right after setUpMap, and
     * onMapStatusChangeFinish needs it.
     */
    private void initView() {
        mMapView = (TextureMapView)view.findViewById(R.id.bapView);
        mKapian = (RelativeLayout) view.findViewById(R.id.id_marker_info);
        mDibuhuadong = (RelativeLayout) view.findViewById(R.id.dibuhuadong);
        iv_location = (ImageView) view.findViewById(R.id.iv_location);
        mTupiandianji = (ImageView) view.findViewById(R.id.info_img);
        mTupiandianji.setOnClickListener(this);
        setUpMap();
        iv_location.setOnClickListener(this);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(poiListener);
        ed = (EditText) view.findViewById(R.id.ed);
        ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action, and to an unspecified action, which some
                // keyboards send for Enter.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Non-empty text swaps the first overlay for the results overlay and
                        // starts the search through API.AllSerch. Empty text only shows a toast.
                        if(!TextUtils.isEmpty(ed.getText().toString())) {
                            if (fugai.getVisibility() == View.VISIBLE) {
                                fugai.setVisibility(View.GONE);
                                // The slide animations are attached only when the first overlay
                                // was showing. The results overlay is shown in either case.
                                fugai2x.setAnimation(AnimationUtils.makeInAnimation(getActivity(), true));
                                fugai.setAnimation(AnimationUtils.makeOutAnimation(getActivity(), false));
                            }
                            fugai2x.setVisibility(View.VISIBLE);
                            API.AllSerch(ed.getText().toString(), searchAnswer);
                        }else {
                            Toast.makeText(getActivity(),"请输入搜索的内容！",Toast.LENGTH_SHORT).show();
                        }
                }
                // Returning false lets the editor also run its default handling for the action.
                return false;
            }
        });
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // lv is backed by a MenuAdapter. lv2 is backed by the Serach_Adapter that searchAnswer
        // fills.
        lv = (ListView) view.findViewById(R.id.lv);
        menu_adapter = new MenuAdapter();
        lv.setAdapter(menu_adapter);
        lv2 = (ListView) view.findViewById(R.id.lv2);
        serach_adapter = new Serach_Adapter();
        lv2.setAdapter(serach_adapter);

    }


    //首页搜索的结果: 酒店名称列在 lv2
    private final Okhttp.Objectcallback searchAnswer = new Okhttp.Objectcallback() {
        @Override
        public void onsuccess(String st) {
            JiuDianLieBiaoxianshiBean bean;
            try {
                bean = new Gson().fromJson(st, JiuDianLieBiaoxianshiBean.class);
            } catch (JsonSyntaxException e) {
                bean = null;
            }
            serach_adapter.mDataList.clear();
            if (bean != null && bean.getCode() == 1) {
                for (JiuDianLieBiaoxianshiBean.DataBean hotel : bean.getData()) {
                    serach_adapter.mDataList.add(hotel.getTitle());
                }
            }
            serach_adapter.notifyDataSetChanged();
        }

        @Override
        public void onFalia(int code, String errst) {
        }
    };

    //显示所有商户卡片
    public void showMarker() {
        //获取OkHttpClient对象
        OkHttpClient.Builder  builder = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            // Cookies are keyed by the exact HttpUrl. A new jar is built on each call, so this
            // store starts empty every time.
            private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                // Any PHPSESSID cookie in a response is copied into preferences. The card and list
                // requests read it from there for their manual Cookie header.
                if (cookies!=null)
                {
                    int len = cookies.size();
                    for(int i=0;i<len;i++)
                    {
                        if("PHPSESSID".equals(cookies.get(i).name())){
                            SharedPreferencesUtil.setMsg("PHPSESSID", cookies.get(i).value());
                        }
                    }
                }
                // Replaces whatever was stored for this URL with the new list.
                cookieStore.put(url, cookies);
            }
            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies = cookieStore.get(url);
                // Returns an empty list rather than null when nothing is stored for the URL.
                return cookies != null ?cookies : new ArrayList<Cookie>();
            }
        }).connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient = builder.build();

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("lng", "116.299719")
                .addFormDataPart("lat", "39.812132")
                .build();
        final Request request = new Request.Builder()
                .url("https://hotel.example/index.php/Api/Hotel/HomeHotelList")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                try
                {
                    // Parsed only to log the reply. A JSONException is printed and does not stop
                    // the Gson parse below.
                    JSONObject jb = new JSONObject(json);
                    Log.e("zhouweirenxinxi",jb+"");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                JiuDianZhouWeiBean bean;
                try {
                    bean = gson.fromJson(json, JiuDianZhouWeiBean.class);
                } catch (JsonSyntaxException e) {
                    bean = null;
                }
                if (bean != null && bean.getCode() == 1) {
                    mData1 = bean.getData();
                    // Adding overlays touches the map, so the loop is posted to the main-thread
                    // handler. It reads mData1 when it runs.
                    handler.post(new Runnable() { public void run() {
                    for (JiuDianZhouWeiBean.DataBean dataBean : mData1) {
                        //往百度地图上添加标签
                        String lat = dataBean.getLat();
                        String lng = dataBean.getLng();
                        // Latitude and longitude arrive as strings and must parse as doubles. The
                        // raw strings are also passed on, so the marker keeps the server's exact
                        // text.
                        LatLng poi = new LatLng(Double.valueOf(lat),Double.valueOf(lng));
                        addMarker2(poi, dataBean.getHotel_id(),dataBean.getLat(),dataBean.getLng());
                    }
                    }});
                }
            }
        });
    }



    /**
     * The location button asks for a new fix, which recentres the camera through
     * MyLocationListener. The booking image shows the bottom panel. The card image opens
     * TouMingActivity with the hotel_id, lat and lng from the last tapped marker, using a bottom
     * slide transition.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //重新定位按钮
            case R.id.iv_location:
                mLocationClient.requestLocation();
                break;
            case R.id.yijiandingfang:
                mDibuhuadong.setVisibility(View.VISIBLE);
                break;
            //卡片详情
            case R.id.info_img:
                startActivity(new Intent(getActivity(), TouMingActivity.class).putExtra("hotel_id",hotel_id).putExtra("lat",lat).putExtra("lng",lng));
                getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                break;

        }
    }


    /**
     * For each fix, stores latitude and longitude in preferences as strings under "lat" and "lng".
     * It then feeds the location layer a fixed accuracy of 20 and the reported direction, and
     * animates the camera to the point.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            LatLng latLng = new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
            SharedPreferencesUtil.setMsg("lat", String.valueOf(latLng.latitude));
            SharedPreferencesUtil.setMsg("lng", String.valueOf(latLng.longitude));

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(20)
                    .direction(bdLocation.getDirection())
                    .latitude(latLng.latitude)
                    .longitude(latLng.longitude)
                    .build();
            baiduMap.setMyLocationData(locData);
                moveCameraTo(latLng);
        }
    }
    /**
     * Forward geocode results are ignored. A reverse result with NO_ERROR and at least one POI
     * replaces pois and notifies the pin listener. A null or failed result shows a toast, and a
     * success with no POIs does nothing.
     */
    OnGetGeoCoderResultListener poiListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (result.getPoiList() != null && result.getPoiList().size() >=1) {
                    pois.clear();
                    pois.addAll(result.getPoiList());

                    if (pinActivonListener != null) {
                        pinActivonListener.onPinMoved(result.getPoiList());
                    }
                }
            } else {
                Toast.makeText(getActivity(),"抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Adds a non-draggable hotel-icon marker at zIndex 20. It attaches a Bundle holding hotel_id,
     * lat and lng, which openServiceDetail reads back on tap. Nothing is added while baiduMap is
     * null.
     */
    void addMarker2(LatLng latLng,String ID, String lat, String lng){
        Log.e("xiaozhimaio","333333");
        Log.e("xiaozhimaio",latLng+"");
        OverlayOptions options;
        options  = new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.jiudian_tubiao))
                        // 生成marker的层级
                .zIndex(20)
                        // 设置marker的拖动属性
                .draggable(false);
        if (options != null && baiduMap != null) {
            // A MarkerOptions overlay comes back as a Marker, which is why the cast is needed to
            // set the extras.
            Marker marker= (Marker) baiduMap.addOverlay(options);
            Bundle bundle = new Bundle();
            bundle.putString("hotel_id",ID);
            bundle.putString("lat",lat);
            bundle.putString("lng",lng);
            marker.setExtraInfo(bundle);
        }
    }
    //百度地图OnMapStatusChangeListener
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {}

    /**
     * Runs each time the camera comes to rest, including after the moveCameraTo animation. The new
     * centre is reverse-geocoded, and the result arrives in poiListener.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(mapStatus.target));
    }
    /**
     * Forwards the tap only when a MapStatusChangeListener has been set.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if(mapStatusChangeListener!=null){
            mapStatusChangeListener.onMapClick();
        }
    }

    /**
     * Returns false so that POI taps are not consumed.
     */
    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

}
