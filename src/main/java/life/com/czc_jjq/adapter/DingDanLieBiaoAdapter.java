/*
 * Binds a list of order records to rows of an order list, showing for each row its hotel name,
 * picture, time range, hours, room type, price and a status-dependent label, date or check-in
 * code, pay countdown and pair of action buttons. Button taps either start other activities with
 * order data in intent extras or, after a confirmation dialog, post a cancel, delete or
 * deposit-refund form to the server through OkHttp. Those requests finish on OkHttp worker
 * threads, so their callbacks post numbered Messages to a Handler on the main looper.
 * handleMessage then closes the shared loading dialog, shows a toast and, on cancel or refund
 * success, calls the owning activity's shuaxinDingDan. The adapter keeps the list it was given, so
 * removing a deleted order edits the caller's list directly.
 */
package life.com.czc_jjq.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.R;
import life.com.czc_jjq.activity.DingDanLieBiaoActivity;
import life.com.czc_jjq.activity.DingDanZhanShiActivity;
import life.com.czc_jjq.activity.JiuDianXiangQingActivity;
import life.com.czc_jjq.activity.ZhiFuYeMianActivity;
import life.com.czc_jjq.bean.DingdanZhanshiBean;
import life.com.czc_jjq.util.RoundImageView;
import life.com.czc_jjq.util.SharedPreferencesUtil;
import life.com.czc_jjq.util.TuiYajinDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so the same object receives the result codes that its own network
 * callbacks post.
 */
public class DingDanLieBiaoAdapter extends BaseAdapter implements View.OnClickListener, Handler.Callback {
    private DingDanLieBiaoActivity context;
    /**
     * Rows are read straight from this list by index: getCount, getItem and every click listener
     * use it, and dialogShanchu removes entries from it.
     */
    private List<DingdanZhanshiBean.DataBean> data;
    /**
     * Bound to the main looper with this adapter as callback, so messages sent from OkHttp threads
     * are handled on the UI thread in handleMessage.
     */
    private Handler handler;
    /**
     * Shared progress dialog: tuiYaJin and quxiaoDingDan show it before their request, and within
     * this class only handleMessage dismisses it.
     */
    private AlertDialog loadingDialog;

    public DingDanLieBiaoAdapter(DingDanLieBiaoActivity context, List<DingdanZhanshiBean.DataBean> data) {
        this.context = context;
        this.data = data;
        handler = new Handler(Looper.getMainLooper(), this);
        // The progress layout is inflated without a parent because the dialog supplies its own
        // window for it.
        View view = context.getLayoutInflater().inflate(R.layout.dialog_progress, null);
        AlertDialog.Builder ABuilder = new AlertDialog.Builder(context, R.style.MyDialog);
        // Not cancelable, so back presses or outside taps cannot hide it while a request is
        // running; it closes when a result message arrives.
        loadingDialog = ABuilder
                .setView(view)
                .setCancelable(false)
                .create();
        loadingDialog.setCancelable(false);

    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id.
        return position;
    }

    private String mOver_fenxin;
    private String mOver_fenxin1;
    private String mOver_miaoxin;
    private long mL;
    private Calendar cal;
    private Date mD3;
    private String mSdf;
    private String mSdf1;
    private String mStar_miao;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dingdanliebiaoadapter, null);

            holder.jiudianmingzi = convertView.findViewById(R.id.jiudianmingzi);
            holder.dingdandezhuangtai = convertView.findViewById(R.id.dingdandezhuangtai);
            holder.dingdandetupian = convertView.findViewById(R.id.dingdandetupian);
            holder.dingdanderiqi = convertView.findViewById(R.id.dingdanderiqi);
            holder.riqi = convertView.findViewById(R.id.riqidexianshi);
            holder.dingdandeshengyushijian = convertView.findViewById(R.id.dingdandeshengyushijian);

            holder.youxiafang1 = convertView.findViewById(R.id.youxiafang_1);
            holder.youxiafang2 = convertView.findViewById(R.id.youxiafang_2);
            holder.ruzhu_num = convertView.findViewById(R.id.ruzhuma);
            holder.ruzhuma_xianshi = convertView.findViewById(R.id.ruzhumaxianshi);
            holder.liangge_xianshi = convertView.findViewById(R.id.liangge_xianshi);

            holder.chijianchuo = convertView.findViewById(R.id.jidiandaojidian);
            holder.xiaoshi = convertView.findViewById(R.id.ruzhuxiaoshi);
            holder.leixing = convertView.findViewById(R.id.fangwomoshi);
            holder.jiage = convertView.findViewById(R.id.zongjiage);
            holder.mFen = convertView.findViewById(R.id.shijian_fen);
            holder.mMiao = convertView.findViewById(R.id.shijian_miao);





            // The tag carries the holder so a recycled view skips the findViewById lookups on
            // later binds.
            convertView.setTag(holder);
            // Applies the autolayout library's size adaptation to the freshly inflated row only;
            // recycled rows skip this branch.
            AutoUtils.auto(convertView);
        }

        final DingdanZhanshiBean.DataBean dataBean = data.get(position);
        holder.jiudianmingzi.setText(data.get(position).getTitle());

        // The image URL is a fixed base path with the order's pic value appended; Picasso loads it
        // asynchronously into the round image view.
        Picasso.with(context).load("http://hotel.example/Public/" + data.get(position).getPic()).into(holder.dingdandetupian);

        // Begin and end are joined with a hyphen; the same begin string is sliced later for the
        // date label.
        holder.chijianchuo.setText(dataBean.getBegin() + "-" + dataBean.getEnd());
        String duration = dataBean.getDuration();
        // Duration is treated as seconds and turned into whole hours by integer division, e.g.
        // "5400" gives 5400 / 3600 = 1, shown as 1小时; a non-numeric string makes Long.valueOf
        // throw NumberFormatException.
        long lon = Long.valueOf(duration) / (60 * 60);
        String stime = lon + "小时";
        holder.xiaoshi.setText(stime);
        holder.leixing.setText(dataBean.getTname());
        holder.jiage.setText(dataBean.getPrice());
        // 行会被复用: 按钮、入住码和倒计时先回到默认, 行上一单的倒计时停掉, 各状态再改
        holder.youxiafang1.setVisibility(View.VISIBLE);
        holder.youxiafang2.setVisibility(View.VISIBLE);
        holder.ruzhuma_xianshi.setVisibility(View.GONE);
        holder.liangge_xianshi.setVisibility(View.VISIBLE);
        holder.dingdandeshengyushijian.setVisibility(View.GONE);
        // Without this cancel, the previous order's timer would keep writing its minutes and
        // seconds into this reused row and, on finishing, switch its panels.
        if (holder.timer != null) {
            holder.timer.cancel();
        }


        // Status "2" is the only state with a live countdown: its buttons become cancel and pay,
        // and the date panel is hidden while the remaining-time panel shows.
        if (dataBean.getStatus().equals("2")) {
            Log.e("meizouma", "123");
            holder.dingdandezhuangtai.setText("待支付");


            int overtimefen = dataBean.getOvertimefen();
            int overtimemiao = dataBean.getOvertimemiao();
            Log.e("dadadadadasd", overtimefen + "");
            Log.e("dadadadadasd", overtimemiao + "");
            holder.dingdanderiqi.setVisibility(View.GONE);
            holder.dingdandeshengyushijian.setVisibility(View.VISIBLE);

            // Remaining time comes from the bean's minute and second fields, e.g. 14 and 30 give
            // 870000 ms for the CountDownTimer, which ticks once a second.
            int timems = getTimems(overtimefen, overtimemiao) ;
            holder.timer = new CountDownTimer(timems, 1000) {
                @Override
                public void onTick(long l) {
                    // Splits the remaining milliseconds into days, hours, minutes and seconds by
                    // subtracting each larger unit first; only minutes and seconds are shown, so
                    // for l = 125000 the row reads 2 and 5, and any whole hours are not displayed.
                    long day = l / (24 * 60 * 60 * 1000);
                    long hour = (l - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                    long minute = (l - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
                    long second = (l - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;
                    Log.e("casdadad", "111111111");
                    holder.mFen.setText(minute +"");
                    holder.mMiao.setText(second + "");
                    Log.e("shishishi", minute + "");
                    Log.e("shishishi", second + "");

                }

                @Override
                public void onFinish() {

                    // At zero the countdown panel is swapped for the date panel; the status text
                    // and buttons keep their pending-payment labels.
                    holder.dingdanderiqi.setVisibility(View.VISIBLE);
                    holder.dingdandeshengyushijian.setVisibility(View.GONE);
                }
            };

            holder.timer.start();
            holder.youxiafang1.setText("取消订单");
            holder.youxiafang2.setText("去付款");
        } else if (dataBean.getStatus().equals("4") || dataBean.getStatus().equals("11")) {
            holder.dingdandezhuangtai.setText("已取消");


            holder.dingdanderiqi.setVisibility(View.VISIBLE);
            String begin=data.get(position).getBegin();
            // Only the first five characters of begin are shown; a begin shorter than five
            // characters makes substring throw StringIndexOutOfBoundsException.
            String substring = begin.substring(0, 5);


            holder.riqi.setText("预定日期 :  "+substring);

            holder.dingdandeshengyushijian.setVisibility(View.GONE);
            holder.youxiafang1.setText("删除订单");
            holder.youxiafang2.setText("再次预定");
        } else if (dataBean.getStatus().equals("5")) {
            holder.dingdandezhuangtai.setText("待入住");

            holder.dingdanderiqi.setVisibility(View.VISIBLE);
            String begin=data.get(position).getBegin();
            String substring = begin.substring(0, 5);
            holder.riqi.setText("预定日期 :  "+substring);

            holder.ruzhu_num.setText(data.get(position).getLivenumstr());
            holder.ruzhuma_xianshi.setVisibility(View.VISIBLE);
            holder.liangge_xianshi.setVisibility(View.GONE);

            holder.dingdandeshengyushijian.setVisibility(View.GONE);
            holder.youxiafang1.setVisibility(View.GONE);
            holder.youxiafang2.setVisibility(View.GONE);
        }else if (dataBean.getStatus().equals("6")) {
            holder.dingdandezhuangtai.setText("已入住");

            holder.dingdanderiqi.setVisibility(View.VISIBLE);
            String begin=data.get(position).getBegin();
            String substring = begin.substring(0, 5);
            holder.riqi.setText("预定日期 :  "+substring);

            holder.dingdandeshengyushijian.setVisibility(View.GONE);
            holder.youxiafang1.setVisibility(View.GONE);
            holder.youxiafang2.setText("再次预定");
        }else if (dataBean.getStatus().equals("8")) {
            holder.dingdandezhuangtai.setText("已入住");

            holder.dingdanderiqi.setVisibility(View.VISIBLE);
            String begin=data.get(position).getBegin();
            String substring = begin.substring(0, 5);
            holder.riqi.setText("预定日期 :  "+substring);

            holder.youxiafang1.setVisibility(View.GONE);
            holder.youxiafang2.setText("退押金");
        }else if (dataBean.getStatus().equals("9")) {
            holder.dingdandezhuangtai.setText("已入住");

            holder.dingdanderiqi.setVisibility(View.VISIBLE);
            String begin=data.get(position).getBegin();
            String substring = begin.substring(0, 5);
            holder.riqi.setText("预定日期 :  "+substring);

            holder.youxiafang1.setVisibility(View.GONE);
            holder.youxiafang2.setText("押金退款中");
            holder.youxiafang2.setClickable(false);
        }else if (dataBean.getStatus().equals("10")) {
            holder.dingdandezhuangtai.setText("已入住");

            holder.dingdanderiqi.setVisibility(View.VISIBLE);
            String begin=data.get(position).getBegin();
            String substring = begin.substring(0, 5);
            holder.riqi.setText("预定日期 :  "+substring);

            holder.youxiafang1.setText("删除订单");
            holder.youxiafang2.setText("押金已退");
            holder.youxiafang2.setClickable(false);
        }


        // The left button's action is chosen from the captured bean's status at click time, not
        // from its label, so status "1", which has no display branch above, still maps to cancel.
        holder.youxiafang1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dataBean.getStatus().equals("2") || dataBean.getStatus().equals("1")) {
                    //拿到orderid
                    Log.e("quxiao", "quxiaole");
                    // Cancelling sends the oid; the list is refreshed only after the server
                    // confirms, in handleMessage case 3.
                    dialogQuxiao(data.get(position).getOid());

                } else if (dataBean.getStatus().equals("4") || dataBean.getStatus().equals("11")) {
                    Log.e("shanchu", "shanchu");
                    // The position is passed too, because dialogShanchu drops that row locally
                    // once the user confirms.
                    dialogShanchu(data.get(position).getOid(), position);

                } else if (dataBean.getStatus().equals("10")) {
                    Log.e("shanchu", "shanchu");
                    dialogShanchu(data.get(position).getOid(), position);
                }
            }
        });

        // Right button: pay for "2", book again for "4", "11" and "6", and the refund dialog for
        // "8"; for other statuses a tap does nothing here.
        holder.youxiafang2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (dataBean.getStatus().equals("2")) {
                    Toast.makeText(context, "去付款", Toast.LENGTH_SHORT).show();
                    // The pay screen gets the ids plus the row's displayed texts read from the
                    // holder at click time, so fen and miao carry the countdown as it stood when
                    // tapped.
                    Intent intent = new Intent();
                    intent.putExtra("page", "0");
                    intent.putExtra("oid", data.get(position).getOid());
                    intent.putExtra("dingdan_id", dataBean.getOrder_id());
                    intent.putExtra("kaishi", holder.chijianchuo.getText().toString());
                    intent.putExtra("xiaoshi", holder.xiaoshi.getText().toString());
                    intent.putExtra("jiage", holder.jiage.getText().toString());
                    intent.putExtra("fen", holder.mFen.getText().toString());
                    intent.putExtra("miao", holder.mMiao.getText().toString());
                    intent.putExtra("chuang", holder.leixing.getText().toString());
                    intent.setClass(context, ZhiFuYeMianActivity.class);
                    context.startActivity(intent);
                } else if (dataBean.getStatus().equals("4") || dataBean.getStatus().equals("11")) {
                    Toast.makeText(context, "去预定", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(context, JiuDianXiangQingActivity.class);
                    // Book again opens the hotel detail screen for this order's hotel_id with page
                    // "1".
                    intent.putExtra("hotel_id", data.get(position).getHotel_id());
                    intent.putExtra("page", "1");
                    context.startActivity(intent);
                } else if (dataBean.getStatus().equals("6")) {
                    Toast.makeText(context, "去预定", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(context, JiuDianXiangQingActivity.class);
                    intent.putExtra("hotel_id", data.get(position).getHotel_id());
                    intent.putExtra("page", "1");
                    context.startActivity(intent);
                } else if(dataBean.getStatus().equals("8"))
                {
                    // Shows a confirm dialog with the 24-hour refund notice; only a confirming
                    // press starts tuiYaJin and dismisses the dialog here.
                    new TuiYajinDialog(context, R.style.dialog, "押金会在24小时内退还到您的支付账户", new TuiYajinDialog.OnCloseListener() {


                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {

                            if (confirm) {
                                Toast.makeText(context, "退押金", Toast.LENGTH_SHORT).show();
                                // The refund request is keyed by order_id, unlike cancel and
                                // delete, which send oid.
                                tuiYaJin(data.get(position).getOrder_id());

                                dialog.dismiss();
                            }
                        }
                    }).setTitle("提示").show();
                }
            }
        });
        // Tapping the picture opens the order detail screen; for status "2" it also passes the
        // countdown and display texts with page "1", otherwise only the ids and check-in code with
        // page "0".
        holder.dingdandetupian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataBean.getStatus().equals("2")) {
                        Intent intent=new Intent();
                        intent.setClass(context,DingDanZhanShiActivity.class);
                        intent.putExtra("oid",data.get(position).getOid());
                        intent.putExtra("fen", holder.mFen.getText().toString());
                        intent.putExtra("miao", holder.mMiao.getText().toString());
                        intent.putExtra("ruzhuma",data.get(position).getLivenumstr());
                        intent.putExtra("dingdan_id", dataBean.getOrder_id());
                        intent.putExtra("kaishi", holder.chijianchuo.getText().toString());
                        intent.putExtra("xiaoshi", holder.xiaoshi.getText().toString());
                        intent.putExtra("jiage", holder.jiage.getText().toString());
                        intent.putExtra("chuang", holder.leixing.getText().toString());
                        intent.putExtra("page", "1");
                        context.startActivity(intent);
                    } else {
                        Intent intent=new Intent();
                        intent.setClass(context,DingDanZhanShiActivity.class);
                        intent.putExtra("oid",data.get(position).getOid());
                        intent.putExtra("dingdan_id", dataBean.getOrder_id());
                        intent.putExtra("ruzhuma",data.get(position).getLivenumstr());
                        intent.putExtra("page", "0");
                        context.startActivity(intent);
                    }
            }
        });
        return convertView;
    }


    /**
     * Shows the loading dialog and posts order_id as a multipart form with the session cookie;
     * code 1 in the JSON reply posts message 6, while any other code, a JSON error or a network
     * failure posts 7, and handleMessage closes the dialog for both.
     */
    private void tuiYaJin(String order_id) {
        loadingDialog.show();
        Log.e("ordadga", order_id);
        // A fresh client is built for each request, with a 15 s connect timeout and 20 s write and
        // read timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(20, TimeUnit.SECONDS)//设置写入超时时间
                .readTimeout(20, TimeUnit.SECONDS);//设置读取超时时间
        OkHttpClient mOkHttpClient = builder.build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("order_id", order_id)
                .build();
        // The Cookie header sends the value stored through SharedPreferencesUtil under PHPSESSID,
        // so the server sees that stored session id.
        Request request = new Request.Builder().url("https://hotel.example/index.php/Api/Pay/ReturnPay")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();

        // enqueue runs the call asynchronously and its callbacks run on an OkHttp worker thread,
        // which is why they do not touch views and only post to handler.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // closes the loading dialog on the main thread
                Message.obtain(handler, 7).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // string() reads the whole body at once and is read for any HTTP status; only the
                // JSON code field decides success.
                String string = response.body().string();
                Log.e("shujubudui", string);
                try {
                    JSONObject jb = new JSONObject(string);
                    Log.e("xiaojindouxiuche", jb + "");
                    // getInt throws JSONException when code is missing or not numeric, which lands
                    // in the catch and reports failure.
                    int code = jb.getInt("code");

                    if (code == 1) {
                        Message.obtain(handler, 6).sendToTarget();

                    } else {
                        Message.obtain(handler, 7).sendToTarget();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Message.obtain(handler, 7).sendToTarget();
                }
            }
        });


    }


    private void getCountDownTime(int overtimefen, int overtimemiao) {


    }

    /**
     * Converts minutes and seconds to milliseconds in int arithmetic, e.g. 2 and 5 give 120000 +
     * 5000 = 125000.
     */
    public int getTimems(int minute, int second) {
        int time_minute = minute * 60 * 1000;
        int time_second = second * 1000;
        return time_minute + time_second;

    }


    /**
     * Asks for confirmation; on OK it starts the server delete and removes the row locally at
     * once, without waiting for the reply, whose result only chooses the toast.
     */
    private void dialogShanchu(final String oid, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("是否要删除此订单");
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
                shanchuDingDan(oid, position);

                // getItem returns Object, so this resolves to List.remove(Object) and drops the
                // first element equal to that bean, not the element at an index.
                data.remove(getItem(position));
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Posts oid to the delete endpoint; code 1 sends message 1, any other code or a JSON error
     * sends 2, and a network failure only prints the stack trace, so no toast appears in that
     * case.
     */
    private void shanchuDingDan(String oid, final int position) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(20, TimeUnit.SECONDS)//设置写入超时时间
                .readTimeout(20, TimeUnit.SECONDS);//设置读取超时时间
        OkHttpClient mOkHttpClient = builder.build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("oid", oid)
                .build();
        Request request = new Request.Builder().url("https://hotel.example/index.php/Api/Hotel/DelOrder")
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

                String string = response.body().string();
                try {
                    JSONObject jb = new JSONObject(string);
                    Log.e("xiaojindouxiuche", jb + "");
                    int code = jb.getInt("code");

                    if (code == 1) {
                        Message.obtain(handler, 1).sendToTarget();

                    } else {
                        Message.obtain(handler, 2).sendToTarget();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Message.obtain(handler, 2).sendToTarget();
                }
            }
        });

    }

    /**
     * Confirmation dialog for cancelling; OK starts quxiaoDingDan and then rebinds the rows from
     * the data as it stands, while the list reload waits for message 3.
     */
    private void dialogQuxiao(final String oid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("是否要取消此订单");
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
                quxiaoDingDan(oid);
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Same request pattern as tuiYaJin against the cancel endpoint with oid: loading dialog first,
     * then message 3 for code 1 and 4 for another code, a JSON error or a network failure.
     */
    private void quxiaoDingDan(String oid) {
        loadingDialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(20, TimeUnit.SECONDS)//设置写入超时时间
                .readTimeout(20, TimeUnit.SECONDS);//设置读取超时时间
        OkHttpClient mOkHttpClient = builder.build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("oid", oid)
                .build();
        Request request = new Request.Builder().url("https://hotel.example/index.php/Api/Hotel/CancleOrder")
                .post(requestBody)
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // closes the loading dialog on the main thread
                Message.obtain(handler, 4).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String string = response.body().string();
                try {
                    JSONObject jb = new JSONObject(string);
                    Log.e("xiaojindouxiuche", jb + "");
                    int code = jb.getInt("code");

                    if (code == 1) {
                        Message.obtain(handler, 3).sendToTarget();

                    } else {
                        Message.obtain(handler, 4).sendToTarget();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Message.obtain(handler, 4).sendToTarget();
                }
            }
        });

    }


    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                loadingDialog.dismiss();
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                loadingDialog.dismiss();
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                break;
            case 3:

                loadingDialog.dismiss();
                context.shuaxinDingDan();
                DingDanLieBiaoAdapter.this.notifyDataSetChanged();
                Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                loadingDialog.dismiss();
                Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
                break;
            case 6:

                loadingDialog.dismiss();
                context.shuaxinDingDan();
                DingDanLieBiaoAdapter.this.notifyDataSetChanged();
                Toast.makeText(context,"押金退款申请成功",Toast.LENGTH_SHORT).show();
                break;
            case 7:
                loadingDialog.dismiss();
                Toast.makeText(context,"押金退款申请失败",Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Per-row cache of the views getView fills, plus the countdown timer driving that row, kept
     * here so a later bind of the same view can cancel it.
     */
    class ViewHolder {
        TextView jiudianmingzi;
        TextView dingdandezhuangtai;
        RoundImageView dingdandetupian;
        TextView riqi;
        LinearLayout dingdanderiqi;
        LinearLayout dingdandeshengyushijian;

        TextView youxiafang1;
        TextView youxiafang2;
        TextView ruzhu_num;
        LinearLayout ruzhuma_xianshi;
        LinearLayout liangge_xianshi;

        TextView chijianchuo;
        TextView xiaoshi;
        TextView leixing;
        TextView jiage;
        TextView mFen;
        TextView mMiao;
        CountDownTimer timer;

    }
}
