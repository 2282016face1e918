/*
 * Lists the user's frequent contacts and lets the user pick one to return to the caller. onCreate
 * builds a non-cancelable loading dialog and starts a POST. The OkHttp callback parses the reply
 * into mData and posts SHUJUCHENGGONG or SHUJUSHIBAI to a main-looper Handler. handleMessage
 * dismisses the dialog and then fills the list, shows the empty layout or shows an error toast.
 * Tapping a row sets result code 2 with name and tel extras and finishes.
 */
package life.com.czc_jjq.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.adapter.ChangLianxiAdapter;
import life.com.czc_jjq.bean.ChangLianXIzhanshiBean;
import life.com.czc_jjq.util.MyListView;
import life.com.czc_jjq.util.SharedPreferencesUtil;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ChangLianXiActivity extends AppCompatActivity implements View.OnClickListener,Handler.Callback{

    /**
     * Message codes posted from the network callback: success when the reply parses with code 1,
     * and failure on an I/O error or any other reply.
     */
    private static final int SHUJUCHENGGONG = 0x1;
    private static final int SHUJUSHIBAI= 0x2;
    private Handler handler;
    private AlertDialog loadingDialog;
    private ImageView mBack;
    private TextView mTitle;
    private TextView mRight;
    private ImageView mYou_tubiao;
    private TextView mLianxirentianjia;
    private MyListView mListview;
    private ChangLianxiAdapter adapter;
    private List<ChangLianXIzhanshiBean.DataBean> mData;
    private LinearLayout mFukongjian;
    private LinearLayout mLl1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changlianxi);

        handler = new Handler(getMainLooper(),this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Cancel is disabled so the user cannot dismiss the spinner while the request is pending;
        // both message codes dismiss it in handleMessage.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        AlertDialog.Builder ABuilder = new AlertDialog.Builder(this,R.style.MyDialog);
        loadingDialog = ABuilder.setView(dialogView).setCancelable(false).create();
        loadingDialog.setCancelable(false);

        initView();


        changlianxiZhanShi();

    }

    /**
     * An I/O failure, unparsable JSON and a code other than 1 all post SHUJUSHIBAI, and each path
     * posts exactly one message.
     */
    private void changlianxiZhanShi() {
        loadingDialog.show();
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
                .url("https://hotel.example/index.php/Api/User/GetUsuallyMan")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Message.obtain(handler,SHUJUSHIBAI).sendToTarget();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Gson gson = new Gson();
                gson.toJson(string);

                ChangLianXIzhanshiBean rootBean = null;
                try {
                    // A JsonSyntaxException leaves rootBean null, which the check below treats as
                    // failure.
                    rootBean = gson.fromJson(string, ChangLianXIzhanshiBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (rootBean != null && rootBean.getCode()==1){
                    // mData is written on the OkHttp thread before the message is posted, so the
                    // main thread reads it only after this write.
                    mData = rootBean.getData();
                    Message.obtain(handler,SHUJUCHENGGONG).sendToTarget();
                }else {
                    Message.obtain(handler,SHUJUSHIBAI).sendToTarget();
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
        mTitle.setText("常用联系人");
        mRight.setOnClickListener(this);
        mRight.setText("完成");
        mRight.setVisibility(View.GONE);

        mYou_tubiao.setOnClickListener(this);
        mYou_tubiao.setVisibility(View.GONE);


        mLianxirentianjia = (TextView) findViewById(R.id.tianjialianxiren);
        mLianxirentianjia.setOnClickListener(this);
        mFukongjian = (LinearLayout) findViewById(R.id.list_fukongjian);
        mLl1 = (LinearLayout) findViewById(R.id.ll1);

        mListview = (MyListView) findViewById(R.id.listview);

        // The tapped position indexes mData directly to pick the contact's name and mobile number.
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("zenmshui","zoule");
                String name = mData.get(position).getName();
                String mobile = mData.get(position).getMobile();
                // The caller receives result code 2 with the extras name and tel in its
                // onActivityResult.
                setResult(2, new Intent().putExtra("name",name).putExtra("tel",mobile));
                finish();
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:

                finish();
                break;
            case R.id.tianjialianxiren:
                // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the add
                // screen, so whatever that screen sets goes straight to this screen's caller;
                // finishing here removes the list from the back stack.
                startActivity(new Intent(this,ChangLianXiTianJiaActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case SHUJUCHENGGONG:
                loadingDialog.dismiss();
                //展示常联系人
                if (mData.isEmpty()){
                    mFukongjian.setVisibility(View.GONE);
                    mLl1.setVisibility(View.VISIBLE);
                }else {
                    mLl1.setVisibility(View.GONE);
                    adapter = new ChangLianxiAdapter(this, mData);
                    mListview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                break;
            case SHUJUSHIBAI:
                loadingDialog.dismiss();
                // Shown for every failure case, after the loading dialog has been dismissed.
                Toast.makeText(this, "数据请求失败,请稍后再试", Toast.LENGTH_SHORT).show();
                break;


            default:
                break;
        }
        return true;
    }
}
