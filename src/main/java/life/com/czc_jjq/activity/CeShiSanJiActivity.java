/*
 * Fetches data over HTTP, parses a JSON list of days into SanJiliandongBean objects, and turns it
 * into three nested option lists for a three-level OptionsPickerView that opens when the date
 * frame is tapped. The request runs on an OkHttp worker thread, which fills mDetail and posts a
 * message to a main-looper Handler. handleMessage then calls bandingShuJu to build the second- and
 * third-level lists on the UI thread. The picker reads whatever the three lists hold at tap time,
 * so a tap before that message is handled finds them empty.
 */
package life.com.czc_jjq.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.bean.SanJiliandongBean;
import life.com.czc_jjq.util.SharedPreferencesUtil;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CeShiSanJiActivity extends AppCompatActivity implements View.OnClickListener,Handler.Callback{

    /**
     * The three levels share indexes: options2Items.get(i) holds the start times of day i, and
     * options3Items.get(i).get(j) holds the durations for start time j of that day.
     */
    private List<SanJiliandongBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();


    private Handler handler;

    private FrameLayout mXuanzeRiqi;
    private ArrayList<SanJiliandongBean> mDetail;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ceshisanji);

        // Bound to the main looper so handleMessage, and through it bandingShuJu, runs on the UI
        // thread rather than on OkHttp's callback thread.
        handler = new Handler(getMainLooper(),this);


        mXuanzeRiqi = (FrameLayout) findViewById(R.id.xuanzeriqidianji);

        // Starts the asynchronous load; the picker lists stay empty until the response has been
        // parsed and the message handled.
        huoquShuju();

        mXuanzeRiqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });

    }

    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                // Falls back to an empty string when the chosen day has no start times.
                String opt2tx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";

                // The guard tests the size of options2Items but indexes options3Items; this holds
                // because bandingShuJu appends to both lists in the same loop, so their sizes
                // always match.
                String opt3tx = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "";


                // The three texts are joined with no separator, e.g. the day text, then "15:00",
                // then "2小时" for the first entries of the first day.
                String tx = opt1tx + opt2tx + opt3tx;
                Toast.makeText(CeShiSanJiActivity.this, tx, Toast.LENGTH_SHORT).show();
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // Passes the three parallel lists so that the second and third columns follow the index
        // chosen in the columns before them.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }


    /**
     * Rebuilds the linked data from mDetail: the first day reads its today list and every later
     * day reads its tomorrow list, giving one begin-time list and one list of hour lists per day.
     * With the inline JSON, day 0 yields 7 begin times (15:00 to 21:00) and day 1 yields 13 (9:00
     * to 21:00), and the 15:00 entry of day 0 yields 7 durations. options2Items and options3Items
     * are appended to and never cleared, so each call adds more days.
     */
    private void bandingShuJu() {
    //联动数据
        options1Items = mDetail;
        for (int i = 0;i<mDetail.size();i++){
            List<SanJiliandongBean.TodayBean> day = i == 0 ? mDetail.get(i).getToday() : mDetail.get(i).getTomorrow();
            ArrayList<String> beginList = new ArrayList<>();
            ArrayList<ArrayList<String>> dayHoursList = new ArrayList<>();
            for (int c = 0; c < day.size(); c++) {
                String begin = day.get(c).getBegin();
                beginList.add(begin);

                ArrayList<String> hoursList = new ArrayList<>();
                // Copied into a new ArrayList because the third level is typed as
                // ArrayList<String>.
                hoursList.addAll(day.get(c).getHours());

                dayHoursList.add(hoursList);

            }

            options2Items.add(beginList);

            options3Items.add(dayHoursList);

        }
    }

    /**
     * Posts a multipart form with the saved PHPSESSID as a cookie, using a 15 s connect timeout
     * and 20 s write and read timeouts.
     */
    private void huoquShuju() {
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
                .url("https://hotel.example/Api/Hotel/WangChen")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure is only logged; no message is posted, so bandingShuJu never runs and the
                // picker lists stay empty.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body, which OkHttp allows only once per response.
                String responseBody = response.body().string();
                //伪造的三级联动数据
                String fakeJson = "[{\"day\":\"04-27\",\"today\":[{\"begin\":\"15:00\",\"hours\":[\"2小时\",\"3小时\",\"4小时\",\"5小时\",\"6小时\",\"7小时\",\"8小时\"]},{\"begin\":\"16:00\",\"hours\":[\"2小时\",\"3小时\",\"4小时\",\"5小时\",\"6小时\",\"7小时\"]},{\"begin\":\"17:00\",\"hours\":[\"2小时\",\"3小时\",\"4小时\",\"5小时\",\"6小时\"]},{\"begin\":\"18:00\",\"hours\":[\"2小时\",\"3小时\",\"4小时\",\"5小时\"]},{\"begin\":\"19:00\",\"hours\":[\"2小时\",\"3小时\",\"4小时\"]},{\"begin\":\"20:00\",\"hours\":[\"2小时\",\"3小时\"]},{\"begin\":\"21:00\",\"hours\":[\"2小时\"]}]},{\"day\":\"04-28\",\"tomorrow\":[{\"begin\":\"9:00\",\"hours\":[\"2小时\",\"3小时\",\"4小时\",\"5小时\",\"6小时\",\"7小时\",\"8小时\",\"9小时\",\"10小时\",\"11小时\",\"12小时\",\"13小时\",\"14小时\"]},{\"begin\":\"10:00\",\"hours\":[\"2小时\",\"3小时\",\"4小时\",\"5小时\",\"6小时\",\"7小时\",\"8小时\",\"9小时\",\"10小时\",\"11小时\",\"12小时\",\"13小时\"]},{\"begin\":\"11:00\",\"hours\":[\"2小时\",\"3小时\",\"4小时\",\"5小时\",\"6小时\",\"7小时\",\"8小时\",\"9小时\",\"10小时\",\"11小时\",\"12小时\"]},{\"begin\":\"12:00\",\"hours\":[\"2小时\",\"3小时\",\"4小时\",\"5小时\",\"6小时\",\"7小时\",\"8小时\",\"9小时\",\"10小时\",\"11小时\"]},{\"begin\":\"13:00\",\"hours\":[\"2小时\",\"3小时\",\"4小时\",\"5小时\",\"6小时\",\"7小时\",\"8小时\",\"9小时\",\"10小时\"]},{\"begin\":\"14:00\",\"hours\":[\"2小时\",\"3小时\",\"4小时\",\"5小时\",\"6小时\",\"7小时\",\"8小时\",\"9小时\"]},{\"begin\":\"15:00\",\"hours\":[\"2小时\",\"3小时\",\"4小时\",\"5小时\",\"6小时\",\"7小时\",\"8小时\"]},{\"begin\":\"16:00\",\"hours\":[\"2小时\",\"3小时\",\"4小时\",\"5小时\",\"6小时\",\"7小时\"]},{\"begin\":\"17:00\",\"hours\":[\"2小时\",\"3小时\",\"4小时\",\"5小时\",\"6小时\"]},{\"begin\":\"18:00\",\"hours\":[\"2小时\",\"3小时\",\"4小时\",\"5小时\"]},{\"begin\":\"19:00\",\"hours\":[\"2小时\",\"3小时\",\"4小时\"]},{\"begin\":\"20:00\",\"hours\":[\"2小时\",\"3小时\"]},{\"begin\":\"21:00\",\"hours\":[\"2小时\"]}]}]";



                Log.e("huancunqingchu",responseBody);


                mDetail = new ArrayList<>();

                Gson gson = new Gson();
                // Parses the inline JSON string with a TypeToken so that Gson builds
                // SanJiliandongBean elements instead of generic maps.
                mDetail.addAll(gson.<List<SanJiliandongBean>>fromJson(fakeJson, new TypeToken<List<SanJiliandongBean>>() {}.getType()));
                // mDetail is filled before the message is sent, so the main thread sees the parsed
                // list when handleMessage runs.
                Message.obtain(handler, 1).sendToTarget();



            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message is treated the same way; what is not checked.
        bandingShuJu();
        return true;
    }

    @Override
    public void onClick(View v) {

    }
}
