/*
 * Shows a hotel's room list as expandable rows, one row per room bean, each with a picture, title,
 * size, lowest price and two booking rows named quantian and wuye, each with its own labels,
 * price, bed text and button. Only one row is open at a time: expandPosition holds its index,
 * OnLvItemClickListener changes it and calls notifyDataSetChanged, and getView then redraws each
 * visible row from that index. Both buttons first check a saved login string. A logged-in quantian
 * tap goes to the registered QuanTianListener, and a wuye tap opens YuDingActivity2 with the hotel
 * id, room type, timesnight and a fixed length.
 */
package life.com.czc_jjq.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import life.com.czc_jjq.R;
import life.com.czc_jjq.activity.LoginXinActivity;
import life.com.czc_jjq.activity.YuDingActivity2;
import life.com.czc_jjq.bean.JiuDianKapianbean;
import life.com.czc_jjq.util.RoundImageView;
import life.com.czc_jjq.util.SPUtils;

public class JiuDianFangjianAdapter1 extends BaseAdapter {
    /**
     * Index of the one open row, or -1 when every row is closed; since a single int is kept,
     * opening one row closes any other.
     */
    private int expandPosition = -1;
    /**
     * Reassigned at the top of each getView call; the click handlers below never read it and
     * capture the local room bean instead, so each tap acts on the room it was bound for.
     */
    ViewHolder holder;
    private FragmentActivity activity;
    private List<JiuDianKapianbean.DataBean.RoomsBean> roomsBeans;
    /**
     * Set through setOnQuanTianClickListener and called from the quantian handler with no null
     * check, so the host registers it before a logged-in user can tap that button.
     */
    private QuanTianListener mQuanTianListener;
    /**
     * Passed on unchanged, as a decimal string, as the "Begin" extra of the wuye booking.
     */
    private long timesnight;
    private String hotel_id;
    /**
     * Keeps the list reference it is given, so items added to or removed from that list show up
     * once notifyDataSetChanged runs.
     */
    public JiuDianFangjianAdapter1(FragmentActivity activity, List<JiuDianKapianbean.DataBean.RoomsBean> roomsBeans, long timesnight, String hotel_id) {
        this.activity = activity;
        this.roomsBeans = roomsBeans;
        this.timesnight = timesnight;
        this.hotel_id = hotel_id;
    }

    public void setOnQuanTianClickListener(QuanTianListener listener) {
        mQuanTianListener = listener;
    }
    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives no rows.
        return roomsBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return roomsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every view this adapter inflates gets its ViewHolder as a tag below, so a recycled view
        // always has one.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            // AutoUtils.auto runs only here, once per new view; recycled rows were already scaled
            // when they were first inflated.
            convertView = LayoutInflater.from(activity).inflate(R.layout.xiangqing1adapter, null);
            holder.itemitem = (LinearLayout) convertView.findViewById(R.id.item_item);
            holder.zhaopiantupian = (LinearLayout) convertView.findViewById(R.id.zhaopiantupian);
            holder.imagviewo = (RoundImageView) convertView.findViewById(R.id.imagviewo);
            holder.fangjianname = (TextView) convertView.findViewById(R.id.fangjianname);
            holder.pingmishu = (TextView) convertView.findViewById(R.id.pingmishu);
            holder.kezhujiren = (TextView) convertView.findViewById(R.id.kezhujiren);
            holder.zuidijiage = (TextView) convertView.findViewById(R.id.zuidijiage);
            holder.yuding1 = (ImageView) convertView.findViewById(R.id.yuding1);
            holder.zhankai = (LinearLayout) convertView.findViewById(R.id.zhankaikapian);
            holder.tiaomuitem = (LinearLayout) convertView.findViewById(R.id.zhenggetiaomu);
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
        // Captured as final so the two click handlers created below keep this position's room even
        // after the view is reused.
        final JiuDianKapianbean.DataBean.RoomsBean roomsBean = roomsBeans.get(position);
        // An empty path skips loading; a recycled view is given back the layout's placeholder.
        if (!roomsBean.getPath().equals("")) {
            // getPath must not return null, since equals is called on it; the relative path is
            // appended to a fixed base address.
            Picasso.with(activity).load("http://hotel.example/Public/" + roomsBean.getPath()).into(holder.imagviewo);
        } else {
            Picasso.with(activity).cancelRequest(holder.imagviewo);
            holder.imagviewo.setImageResource(R.drawable.tupian_zhanwei);
        }
        holder.fangjianname.setText(roomsBean.getTitle());
        // Adds the area unit and a trailing space, so a size of 25 shows as "25㎡ ".
        holder.pingmishu.setText(roomsBean.getSize() + "㎡ ");
        holder.zuidijiage.setText(roomsBean.getMinPrice() + "");
        List<String> labelDay = roomsBean.getLabelDay();
        List<String> labelNight = roomsBean.getLabelNight();
        // Both branches set visibility, because a recycled row still has the visibility its last
        // room left it with; getLabelDay must not return null.
        if (roomsBean.getLabelDay().isEmpty()) {
            holder.quantian_biaoqian.setVisibility(View.GONE);
        } else {
            // The labels are joined with commas, so ["A", "B"] shows as "A,B".
            String quantian = listToString1(labelDay);
            holder.quantian_biaoqian.setVisibility(View.VISIBLE);
            holder.quantian_biaoqian.setText(quantian);
        }
        if (roomsBean.getLabelNight().isEmpty()) {
            holder.wuye_biaoqian.setVisibility(View.GONE);
        } else {
            String wuye = listToString1(labelNight);
            holder.wuye_biaoqian.setVisibility(View.VISIBLE);
            holder.wuye_biaoqian.setText(wuye);
        }


        // The open state is read from expandPosition rather than kept in the view, so a row reused
        // for another position shows that position's state.
        if (expandPosition == position) {
            holder.zhankai.setVisibility(View.VISIBLE);
            holder.yuding1.setImageResource(R.drawable.yuding_shouhui);
        } else {
            holder.zhankai.setVisibility(View.GONE);
            holder.yuding1.setImageResource(R.drawable.yuding_zhankai);
        }
        // A new listener is made on each bind so it holds the position now shown, not the one the
        // recycled view had before.
        holder.itemitem.setOnClickListener(new OnLvItemClickListener(position));
        // Both booking rows show the same bed value, each led by two spaces.
        holder.quantian_chuang.setText("  " + roomsBean.getBed());
        holder.wuye_chuang.setText("  " + roomsBean.getBed());
        holder.quantian_fangjia.setText(roomsBean.getDayPrice() + "");
        holder.wuye_fangjia.setText(roomsBean.getNightPrice() + "");

        Log.e("zenmbuduibuda", roomsBean.getCanLiveNow() + "");
        // Only 1 and 0 are handled; any other value leaves the clickable state and background the
        // recycled view had.
        if (roomsBean.getCanLiveNow() == 1) {
            Log.e("caonsiamdaad", "11111111");
            holder.quantian_yuding.setClickable(true);
            holder.quantian_yuding.setBackgroundResource(R.drawable.denglubeijing24);
        } else if (roomsBean.getCanLiveNow() == 0) {
            Log.e("caonsiamdaad", "22222222");
            holder.quantian_yuding.setBackgroundResource(R.drawable.denglubeijing25);
            holder.quantian_yuding.setClickable(false);
        }
        Log.e("mabilebdasd", roomsBean.getNight() + "");
        if (roomsBean.getNight() == 1) {
            Log.e("caonsiamdaad", "33333333");
            holder.wuye_yuding.setClickable(true);
            holder.wuye_yuding.setBackgroundResource(R.drawable.denglubeijing24);
        } else if (roomsBean.getNight() == 0) {
            Log.e("caonsiamdaad", "44444444");
            holder.wuye_yuding.setClickable(false);
            holder.wuye_yuding.setBackgroundResource(R.drawable.denglubeijing25);
        }


        holder.quantian_yuding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing "denglu" value counts as logged out: the user is sent to
                // LoginXinActivity and the tap does nothing else.
                if (SPUtils.getString(activity, "denglu", "").equals("")) {
                    activity.startActivity(new Intent(activity, LoginXinActivity.class));
                } else {
                    // The flag is checked again here, so a tap on a room whose canLiveNow is not 1
                    // does nothing once past the login check.
                    if (roomsBean.getCanLiveNow() == 1) {

                        // The adapter starts no booking screen for this row; the host reacts
                        // through the callback, then a short hint toast is shown.
                        mQuanTianListener.onQuanTianClick();
                        Toast.makeText(activity, "请选择入住日期-入住时间-时长", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        holder.wuye_yuding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getString(activity, "denglu", "").equals("")) {
                    activity.startActivity(new Intent(activity, LoginXinActivity.class));
                } else {
                    if (roomsBean.getNight() == 1) {
                        // The length is fixed: 12L * 60 * 60 = 43200, sent as the string "43200"
                        // whatever the room.
                        Long lo = 12L * 60 * 60;
                        Intent intent = new Intent();
                        intent.setClass(activity, YuDingActivity2.class);
                        intent.putExtra("hotel_id", hotel_id);
                        intent.putExtra("type", roomsBean.getTypeid());
                        // timesnight goes out as text, so a value of 1700000000 becomes
                        // "1700000000".
                        intent.putExtra("Begin", timesnight + "");
                        intent.putExtra("Long", lo + "");
                        activity.startActivity(intent);
                    }

                }
            }
        });

        return convertView;
    }


    /**
     * Caches the views found once per inflated row so later binds skip findViewById.
     */
    class ViewHolder {
        RoundImageView imagviewo;
        TextView fangjianname, pingmishu, kezhujiren, zuidijiage;
        ImageView yuding1;
        LinearLayout zhankai, itemitem;
        LinearLayout zhaopiantupian;
        LinearLayout tiaomuitem;
        TextView quantian_yuding, quantian_chuang, quantian_biaoqian;
        TextView quantian_fangjia;
        TextView wuye_chuang;
        TextView wuye_fangjia;
        TextView wuye_yuding;
        TextView wuye_biaoqian;
    }

    /**
     * Joins with bare commas and no spaces; a null or empty list gives "", and ["A", "B", "C"]
     * gives "A,B,C".
     */
    public static String listToString1(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // A comma follows each item but the last, so no trailing comma is left.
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
     * Toggles the open row: with expandPosition 2, tapping row 2 sets it to -1 and tapping row 5
     * sets it to 5; notifyDataSetChanged then redraws every visible row, so the row that was open
     * closes.
     */
    class OnLvItemClickListener implements View.OnClickListener {
        private int position;

        public OnLvItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (expandPosition == position) {
                expandPosition = -1;
            } else {
                expandPosition = position;
            }
            notifyDataSetChanged();
        }

    }
    /**
     * The callback carries no room or position, so the host learns only that some quantian button
     * was tapped.
     */
    public interface QuanTianListener {
        public void onQuanTianClick();
    }
}
