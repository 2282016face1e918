/*
 * Binds each RoomsBean of a JiuDianXiangShaiXuanBean into an expandable row: picture, title, size,
 * minimum price, and the quantian_* and wuye_* sections with prices, bed text and comma-joined
 * labels. expandPosition records the one expanded row (-1 for none). OnLvItemClickListener toggles
 * it and calls notifyDataSetChanged, and getView reads it to show or hide zhankai. Both booking
 * buttons check the "denglu" preference and open LoginXinActivity when it is empty. Otherwise
 * quantian_yuding starts YuDingActivity1 with the constructor's shijian and duration, and
 * wuye_yuding starts YuDingActivity2 with timesnight and 43200. The Handler.Callback and
 * View.OnClickListener methods do nothing beyond returning.
 */
package life.com.czc_jjq.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import life.com.czc_jjq.R;
import life.com.czc_jjq.activity.LoginXinActivity;
import life.com.czc_jjq.activity.YuDingActivity1;
import life.com.czc_jjq.activity.YuDingActivity2;
import life.com.czc_jjq.bean.JiuDianXiangShaiXuanBean;
import life.com.czc_jjq.bean.YuDingJiuDianBean;
import life.com.czc_jjq.util.RoundImageView;
import life.com.czc_jjq.util.SPUtils;

public class XiangQingJiuDianAdapter2 extends BaseAdapter implements View.OnClickListener, Handler.Callback {
    private Context context;
    /**
     * Backing list for getCount, getItem and getView, kept by reference, so changes to it need
     * notifyDataSetChanged to appear.
     */
    private List<JiuDianXiangShaiXuanBean.DataBean.RoomsBean> rooms;
    private List<View> views = new ArrayList<>();
    //    控制闭合的位置
    /**
     * 记录打开位置
     */
    private int expandPosition = -1;

    ViewHolder holder;
    private String hotel_id;
    /**
     * Sent as the "Long" extra of the quantian booking, converted to a decimal string.
     */
    private int duration;
    /**
     * Sent unchanged as the "Begin" extra of the quantian booking.
     */
    private String shijian;
    /**
     * Sent as the "Begin" extra of the wuye booking, as a decimal string.
     */
    private long timesnight;
    private YuDingJiuDianBean.DataBean mData;
    /**
     * Replaced on every getView call; messages it receives go to this adapter's handleMessage.
     */
    private Handler handler;


    /**
     * Only stores its arguments; no list copy is made.
     */
    public XiangQingJiuDianAdapter2(Context context, List<JiuDianXiangShaiXuanBean.DataBean.RoomsBean> rooms, String hotel_id, int duration, String shijian, long timesnight) {
        this.context = context;
        this.rooms = rooms;
        this.hotel_id = hotel_id;
        this.duration = duration;
        this.shijian = shijian;
        this.timesnight = timesnight;
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public Object getItem(int position) {

        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh main-looper Handler is built for every row bound, with this adapter as its
        // callback; only the latest one stays in the field.
        handler = new Handler(Looper.getMainLooper(), this);
        // A recycled row reuses the ViewHolder kept in its tag. Only a newly inflated row does the
        // lookups and the AutoUtils scaling.
        if (convertView != null) {

            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.xiangqing1adapter2, null);
            holder.itemitem = (LinearLayout) convertView.findViewById(R.id.item_item);
            holder.zhaopiantupian = (LinearLayout) convertView.findViewById(R.id.zhaopiantupian);
            holder.imagviewo = convertView.findViewById(R.id.imagviewo);
            holder.fangjianname = (TextView) convertView.findViewById(R.id.fangjianname);
            holder.pingmishu = (TextView) convertView.findViewById(R.id.pingmishu);
            holder.kezhujiren = (TextView) convertView.findViewById(R.id.kezhujiren);
            holder.zuidijiage = (TextView) convertView.findViewById(R.id.zuidijiage);
            holder.yuding1 = convertView.findViewById(R.id.yuding1);
            holder.zhankai = (LinearLayout) convertView.findViewById(R.id.zhankaikapian);
            holder.quantian_chuang = (TextView) convertView.findViewById(R.id.quantian_dachuang);
            holder.quantian_fangjia = (TextView) convertView.findViewById(R.id.quantian_fangjia);
            holder.quantian_yuding = (TextView) convertView.findViewById(R.id.quantian_yuding);
            holder.quantian_biaoqian = (TextView) convertView.findViewById(R.id.quantian_biaoqian);
            holder.wuye_chuang = (TextView) convertView.findViewById(R.id.banjia_dachuang);
            holder.wuye_fangjia = (TextView) convertView.findViewById(R.id.banjia_fangjia);
            holder.wuye_yuding = (TextView) convertView.findViewById(R.id.banjia_yuding);
            holder.wuye_biaoqian = (TextView) convertView.findViewById(R.id.wuye_biaoqian);


            convertView.setTag(holder);
            AutoUtils.auto(convertView);
        }
        // Final so the booking listeners below act on this position's room. Each bind replaces
        // them, so a recycled view never books its earlier room.
        final JiuDianXiangShaiXuanBean.DataBean.RoomsBean mCanUseRoomBean = rooms.get(position);
        // An empty path skips the load; a recycled row is given back the layout's placeholder.
        if (!rooms.get(position).getPath().equals("")) {
            Picasso.with(context).load("http://hotel.allti.com.cn/Public/" + mCanUseRoomBean.getPath()).into(holder.imagviewo);
        } else {
            Picasso.with(context).cancelRequest(holder.imagviewo);
            holder.imagviewo.setImageResource(R.drawable.tupian_zhanwei);
        }
        holder.fangjianname.setText(mCanUseRoomBean.getTitle());
        holder.pingmishu.setText(mCanUseRoomBean.getSize() + "㎡ ");
        holder.zuidijiage.setText(mCanUseRoomBean.getMinPrice() + "");

        List<String> labelDay = mCanUseRoomBean.getLabelDay();
        List<String> labelNight = mCanUseRoomBean.getLabelNight();

        // isEmpty is called directly, so both label lists must be non-null. GONE on an empty list
        // also hides a label a recycled row left visible.
        if (mCanUseRoomBean.getLabelDay().isEmpty()) {
            holder.quantian_biaoqian.setVisibility(View.GONE);
        } else {
            String quantian = listToString1(labelDay);
            holder.quantian_biaoqian.setVisibility(View.VISIBLE);
            holder.quantian_biaoqian.setText(quantian);
        }

        if (mCanUseRoomBean.getLabelNight().isEmpty()) {
            holder.wuye_biaoqian.setVisibility(View.GONE);
        } else {
            String wuye = listToString1(labelNight);
            holder.wuye_biaoqian.setVisibility(View.VISIBLE);
            holder.wuye_biaoqian.setText(wuye);
        }

        // Both branches set visibility and arrow image, so a recycled row never keeps another
        // position's expanded state.
        if (expandPosition == position) {
            holder.zhankai.setVisibility(View.VISIBLE);
            holder.yuding1.setImageResource(R.drawable.yuding_shouhui);
        } else {
            holder.zhankai.setVisibility(View.GONE);
            holder.yuding1.setImageResource(R.drawable.yuding_zhankai);
        }

        // A new listener per bind carries this row's position, so a tap toggles the position the
        // view shows now.
        holder.itemitem.setOnClickListener(new OnLvItemClickListener(position));

        holder.quantian_chuang.setText("  " + mCanUseRoomBean.getBed());
        holder.wuye_chuang.setText("  " + mCanUseRoomBean.getBed());
        holder.quantian_fangjia.setText(mCanUseRoomBean.getDayPrice() + "");
        holder.wuye_fangjia.setText(mCanUseRoomBean.getNightPrice() + "");

        Log.e("panduanduicuo", mCanUseRoomBean.getCanLiveNow() + "");
        // A getCanLiveNow value other than 1 or 0 leaves the button as the recycled view had it;
        // getNight below behaves the same.
        if (mCanUseRoomBean.getCanLiveNow() == 1) {
            Log.e("shenmeyanse", "11111111");
            holder.quantian_yuding.setClickable(true);
            holder.quantian_yuding.setBackgroundResource(R.drawable.denglubeijing24);
        } else if (mCanUseRoomBean.getCanLiveNow() == 0) {
            Log.e("shenmeyanse", "22222222");
            holder.quantian_yuding.setBackgroundResource(R.drawable.denglubeijing25);
            holder.quantian_yuding.setClickable(false);
        }

        Log.e("panduanyewan", mCanUseRoomBean.getNight() + "");
        if (mCanUseRoomBean.getNight() == 1) {
            Log.e("shenmeyanse", "33333333");
            holder.wuye_yuding.setClickable(true);
            holder.wuye_yuding.setBackgroundResource(R.drawable.denglubeijing24);
        } else if (mCanUseRoomBean.getNight() == 0) {
            Log.e("shenmeyanse", "44444444");
            holder.wuye_yuding.setClickable(false);
            holder.wuye_yuding.setBackgroundResource(R.drawable.denglubeijing25);
        }

        holder.quantian_yuding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty "denglu" value, also the default when the key is absent, sends the user
                // to LoginXinActivity instead of booking.
                if (SPUtils.getString(context, "denglu", "").equals("")) {
                    context.startActivity(new Intent(context, LoginXinActivity.class));
                } else {
                    // Begin and Long come from the constructor here, e.g. duration 3 is sent as
                    // "3" and shijian as given. The flag check means a room with getCanLiveNow() 0
                    // starts nothing.
                    if (mCanUseRoomBean.getCanLiveNow() == 1) {
                        Intent intent = new Intent();
                        intent.setClass(context, YuDingActivity1.class);
                        intent.putExtra("hotel_id", hotel_id);
                        intent.putExtra("type", mCanUseRoomBean.getTypeid());
                        intent.putExtra("Begin", shijian);
                        intent.putExtra("Long", "" + duration);
                        context.startActivity(intent);
                    }

                }
            }
        });

        holder.wuye_yuding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getString(context, "denglu", "").equals("")) {
                    context.startActivity(new Intent(context, LoginXinActivity.class));
                } else {
                    if (mCanUseRoomBean.getNight() == 1) {
                        // 12 * 3600 is 43200, sent as "43200", the same value
                        // XiangQingJiuDianAdapter1 sends, so YuDingActivity2 receives the same
                        // extras from both adapters.
                        int lo = 12 * 3600;
                        Intent intent = new Intent();
                        intent.setClass(context, YuDingActivity2.class);
                        intent.putExtra("hotel_id", hotel_id);
                        intent.putExtra("type", mCanUseRoomBean.getTypeid());
                        intent.putExtra("Begin", timesnight + "");
                        intent.putExtra("Long", lo + "");
                        context.startActivity(intent);
                    }
                }
            }
        });


        return convertView;
    }

    /**
     * Joins with "," and no trailing separator: ["a","b"] gives "a,b", and a null or empty list
     * gives "".
     */
    public static String listToString1(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i) + ",");
                } else {
                    sb.append(list.get(i));
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returning true marks each message as handled, so the Handler's own handleMessage is never
     * reached and no work is done.
     */
    @Override
    public boolean handleMessage(Message message) {
        return true;
    }

    /**
     * Empty; a click delivered to the adapter itself has no effect.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Same views as XiangQingJiuDianAdapter1's holder except tiaomuitem, matching the
     * xiangqing1adapter2 layout.
     */
    class ViewHolder {
        LinearLayout itemitem;
        LinearLayout zhaopiantupian;
        RoundImageView imagviewo;
        TextView fangjianname;
        TextView pingmishu;
        TextView kezhujiren;
        TextView zuidijiage;
        ImageView yuding1;
        LinearLayout zhankai;

        TextView quantian_chuang;
        TextView quantian_fangjia;
        TextView quantian_yuding;
        TextView quantian_biaoqian;
        TextView wuye_chuang;
        TextView wuye_fangjia;
        TextView wuye_yuding;
        TextView wuye_biaoqian;
    }

    /**
     * Remembers the position it was created for, so each row's tap toggles its own index.
     */
    class OnLvItemClickListener implements View.OnClickListener {
        private int position;

        public OnLvItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // With row 2 open, tapping row 5 sets expandPosition to 5 and tapping row 2 sets it to
            // -1. notifyDataSetChanged then rebinds all visible rows, so the old one collapses.
            if (expandPosition == position) {
                expandPosition = -1;
            } else {
                expandPosition = position;
            }
//            刷新数据
            notifyDataSetChanged();
        }
    }


}
