/*
 * Shows a hotel's filtered room list as expandable rows, one per room bean, each with a picture,
 * title, size, lowest price and two booking rows named quantian and wuye, each with its own
 * labels, price, bed text and button. One row at a time is open: expandPosition holds its index,
 * OnLvItemClickListener flips it on a tap of the row's tiaomuitem and calls notifyDataSetChanged,
 * and getView redraws from it. Both buttons first check a saved login string. Once logged in,
 * quantian opens YuDingActivity1 with the begin and duration given to the constructor, and wuye
 * opens YuDingActivity2 with timesnight and a fixed length.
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

import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.DeviceConfig;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import life.com.czc_jjq.R;
import life.com.czc_jjq.activity.LoginXinActivity;
import life.com.czc_jjq.activity.YuDingActivity1;
import life.com.czc_jjq.activity.YuDingActivity2;
import life.com.czc_jjq.bean.JiuDianXiangShaiXuanBean;
import life.com.czc_jjq.util.RoundImageView;
import life.com.czc_jjq.util.SPUtils;

public class JiuDianFangjianAdapter2 extends BaseAdapter {
    /**
     * Index of the open row, or -1 when none is open; holding a single int means opening one row
     * closes the last.
     */
    private int expandPosition = -1;
    /**
     * Replaced at the start of each getView; the handlers below capture the room bean, not this
     * field, so taps act on the right room.
     */
    ViewHolder holder;
    private List<JiuDianXiangShaiXuanBean.DataBean.RoomsBean> rooms1;
    private FragmentActivity activity;
    /**
     * Sent as-is as the "Begin" extra of the quantian booking.
     */
    private String begin;
    private String hotel_id;
    /**
     * Sent as text as the "Long" extra of the quantian booking, so 3 becomes "3".
     */
    private int duration;
    /**
     * Sent as text as the "Begin" extra of the wuye booking.
     */
    private long timesnight;
    /**
     * The parameter order differs from the field order: hotel id, then duration, then begin, then
     * timesnight.
     */
    public JiuDianFangjianAdapter2(FragmentActivity activity, List<JiuDianXiangShaiXuanBean.DataBean.RoomsBean> rooms1, String hotel_id, int duration, String begin, long timesnight) {
        this.activity = activity;
        this.rooms1 = rooms1;
        this.duration = duration;
        this.begin = begin;
        this.timesnight = timesnight;
        this.hotel_id = hotel_id;
    }

    @Override
    public int getCount() {
        // rooms1 must be non-null; an empty list shows no rows.
        return rooms1.size();
    }

    @Override
    public Object getItem(int position) {
        return rooms1.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views this adapter inflates always carry their ViewHolder as a tag, set below, so the
        // cast holds for recycled views.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.xiangqing1adapter, null);
            holder.zhaopiantupian = (LinearLayout) convertView.findViewById(R.id.zhaopiantupian);
            holder.imagviewo = (RoundImageView) convertView.findViewById(R.id.imagviewo);
            holder.fangjianname = (TextView) convertView.findViewById(R.id.fangjianname);
            holder.pingmishu = (TextView) convertView.findViewById(R.id.pingmishu);
            holder.kezhujiren = (TextView) convertView.findViewById(R.id.kezhujiren);
            holder.zuidijiage = (TextView) convertView.findViewById(R.id.zuidijiage);
            holder.yuding1 = (ImageView) convertView.findViewById(R.id.yuding1);
            holder.tiaomuitem = (LinearLayout) convertView.findViewById(R.id.zhenggetiaomu);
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
            // Scaling is applied once, to new views only; recycled ones keep the scale from when
            // they were made.
            AutoUtils.auto(convertView);
        }
        // Final so the two button handlers built below still refer to this room after the view is
        // reused for another position.
        final JiuDianXiangShaiXuanBean.DataBean.RoomsBean mRoomsBean = rooms1.get(position);
        // Image loading uses DeviceConfig.context instead of the activity; an empty path gives
        // the recycled image view back the layout's placeholder.
        if (!mRoomsBean.getPath().equals("")) {
            // getPath must not be null, since equals is called on it; the relative path is
            // appended to a fixed base address.
            Picasso.with(DeviceConfig.context).load("http://hotel.example/Public/" + mRoomsBean.getPath()).into(holder.imagviewo);
        } else {
            Picasso.with(DeviceConfig.context).cancelRequest(holder.imagviewo);
            holder.imagviewo.setImageResource(R.drawable.tupian_zhanwei);
        }
        holder.fangjianname.setText(mRoomsBean.getTitle());
        // A size of 25 shows as "25㎡ ", with the unit and a space added.
        holder.pingmishu.setText(mRoomsBean.getSize() + "㎡ ");
        holder.zuidijiage.setText(mRoomsBean.getMinPrice() + "");
        List<String> labelDay = mRoomsBean.getLabelDay();
        List<String> labelNight = mRoomsBean.getLabelNight();
        // Visibility is set on both branches because a recycled row keeps whatever its previous
        // room left; getLabelDay must not be null.
        if (mRoomsBean.getLabelDay().isEmpty()) {
            holder.quantian_biaoqian.setVisibility(View.GONE);
        } else {
            // Labels are comma-joined, so ["A", "B"] becomes "A,B".
            String quantian = listToString1(labelDay);
            holder.quantian_biaoqian.setVisibility(View.VISIBLE);
            holder.quantian_biaoqian.setText(quantian);
        }
        if (mRoomsBean.getLabelNight().isEmpty()) {
            holder.wuye_biaoqian.setVisibility(View.GONE);
        } else {
            String wuye = listToString1(labelNight);
            holder.wuye_biaoqian.setVisibility(View.VISIBLE);
            holder.wuye_biaoqian.setText(wuye);
        }

        // The open state is taken from expandPosition, so a reused view shows the state of its new
        // position, not of its old one.
        if (expandPosition == position) {
            holder.zhankai.setVisibility(View.VISIBLE);
            holder.yuding1.setImageResource(R.drawable.yuding_shouhui);
        } else {
            holder.zhankai.setVisibility(View.GONE);
            holder.yuding1.setImageResource(R.drawable.yuding_zhankai);
        }
        // Only the tiaomuitem layout opens or closes the row; a new listener per bind holds the
        // current position.
        holder.tiaomuitem.setOnClickListener(new OnLvItemClickListener(position));
        // Both rows show the same bed value, each after two leading spaces.
        holder.quantian_chuang.setText("  " + mRoomsBean.getBed());
        holder.wuye_chuang.setText("  " + mRoomsBean.getBed());
        holder.quantian_fangjia.setText(mRoomsBean.getDayPrice() + "");
        holder.wuye_fangjia.setText(mRoomsBean.getNightPrice() + "");


        Log.e("zenmbuduibuda", mRoomsBean.getCanLiveNow() + "");
        // Only 1 and 0 change the button; any other value leaves the clickable state and
        // background from the view's previous room.
        if (mRoomsBean.getCanLiveNow() == 1) {
            Log.e("caonsiamdaad", "11111111");
            holder.quantian_yuding.setClickable(true);
            holder.quantian_yuding.setBackgroundResource(R.drawable.denglubeijing24);
        } else if (mRoomsBean.getCanLiveNow() == 0) {
            Log.e("caonsiamdaad", "22222222");
            holder.quantian_yuding.setBackgroundResource(R.drawable.denglubeijing25);
            holder.quantian_yuding.setClickable(false);
        }
        Log.e("mabilebdasd", mRoomsBean.getNight() + "");
        if (mRoomsBean.getNight() == 1) {
            Log.e("caonsiamdaad", "33333333");
            holder.wuye_yuding.setClickable(true);
            holder.wuye_yuding.setBackgroundResource(R.drawable.denglubeijing24);
        } else if (mRoomsBean.getNight() == 0) {
            Log.e("caonsiamdaad", "44444444");
            holder.wuye_yuding.setClickable(false);
            holder.wuye_yuding.setBackgroundResource(R.drawable.denglubeijing25);
        }
        holder.quantian_yuding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty "denglu" value means logged out; the tap only opens
                // LoginXinActivity.
                if (SPUtils.getString(activity, "denglu", "").equals("")) {
                    activity.startActivity(new Intent(activity, LoginXinActivity.class));
                } else {
                    // The flag is tested again, so a tap on a room whose canLiveNow is not 1 ends
                    // here without opening a booking screen.
                    if (mRoomsBean.getCanLiveNow() == 1) {
                        Intent intent = new Intent();
                        intent.setClass(activity, YuDingActivity1.class);
                        intent.putExtra("hotel_id", hotel_id);
                        intent.putExtra("type", mRoomsBean.getTypeid());
                        intent.putExtra("Begin", begin);
                        // duration becomes text here, so 3 is sent as "3"; begin above is sent
                        // unchanged.
                        intent.putExtra("Long", duration + "");
                        activity.startActivity(intent);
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
                    if (mRoomsBean.getNight() == 1) {
                        // The length is fixed at 12 * 60 * 60 = 43200, sent as "43200" for every
                        // room.
                        int lo = 12 * 60 * 60;
                        Intent intent = new Intent();
                        intent.setClass(activity, YuDingActivity2.class);
                        intent.putExtra("hotel_id", hotel_id);
                        intent.putExtra("type", mRoomsBean.getTypeid());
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
     * Holds each row's views, looked up once when the row is inflated.
     */
    class ViewHolder {
        RoundImageView imagviewo;
        TextView fangjianname, pingmishu, kezhujiren, zuidijiage;
        ImageView yuding1;
        LinearLayout zhaopiantupian;
        LinearLayout zhankai;
        LinearLayout tiaomuitem;
        TextView quantian_yuding, quantian_chuang, quantian_biaoqian;
        TextView quantian_fangjia;
        TextView wuye_chuang;
        TextView wuye_fangjia;
        TextView wuye_yuding;
        TextView wuye_biaoqian;
    }

    /**
     * Comma-joins with no spaces and no trailing comma; null or empty gives "", and ["A", "B",
     * "C"] gives "A,B,C".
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
     * Toggles the open row: with expandPosition 2, a tap on row 2 sets -1 and a tap on row 4 sets
     * 4; notifyDataSetChanged redraws every visible row so the old open row closes.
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
}
