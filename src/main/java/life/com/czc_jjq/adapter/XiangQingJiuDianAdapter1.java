/*
 * Binds each RoomsBean of a JiudianXiangQingyudingBean into an expandable row inside
 * JiuDianXiangQingActivity: picture, title, size, minimum price, and the quantian_* and wuye_*
 * sections with prices, bed text and comma-joined labels. expandPosition holds the one expanded
 * row (-1 for none). OnLvItemClickListener toggles it and calls notifyDataSetChanged, and getView
 * reads it to show or hide zhankai and swap the arrow image. Both booking buttons check the
 * "denglu" preference and open LoginXinActivity when it is empty. Otherwise quantian_yuding calls
 * the activity's showQuanTianShiDuan(), and wuye_yuding starts YuDingActivity2 with the hotel,
 * room type and timesnight.
 */
package life.com.czc_jjq.adapter;

import android.content.Intent;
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
import life.com.czc_jjq.activity.JiuDianXiangQingActivity;
import life.com.czc_jjq.activity.LoginXinActivity;
import life.com.czc_jjq.activity.YuDingActivity2;
import life.com.czc_jjq.bean.JiudianXiangQingyudingBean;
import life.com.czc_jjq.util.RoundImageView;
import life.com.czc_jjq.util.SPUtils;

public class XiangQingJiuDianAdapter1 extends BaseAdapter {


    /**
     * Typed as the detail activity rather than a plain Context because the full-day booking button
     * calls its showQuanTianShiDuan() method.
     */
    private JiuDianXiangQingActivity context;
    /**
     * Backing list for getCount, getItem and getView, kept by reference, so changes to it must be
     * followed by notifyDataSetChanged for the list to show them.
     */
    private List<JiudianXiangQingyudingBean.DataBean.RoomsBean> canUseRoom;

    ViewHolder holder;
    /**
     * Sent as the "Begin" extra, converted to a decimal string, when wuye_yuding opens
     * YuDingActivity2.
     */
    private long timesnight;
    /**
     * Sent unchanged as the "hotel_id" extra of the wuye booking intent.
     */
    private String hotel_id;

    private String riqi;
    private String shijian;



    /**
     * Only stores its arguments; no list copy is made.
     */
    public XiangQingJiuDianAdapter1(JiuDianXiangQingActivity context, List<JiudianXiangQingyudingBean.DataBean.RoomsBean> canUseRoom, long timesnight, String hotel_id, String riqi, String shijian) {
        this.context = context;
        this.canUseRoom = canUseRoom;
        this.timesnight = timesnight;
        this.hotel_id = hotel_id;
        this.riqi = riqi;
        this.shijian = shijian;
    }


    @Override
    public int getCount() {
        return canUseRoom.size();
    }

    @Override
    public Object getItem(int position) {
        return canUseRoom.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row reuses the ViewHolder kept in its tag. Only a newly inflated row does the
        // lookups and the AutoUtils scaling.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.xiangqing1adapter, null);
            holder.itemitem = (LinearLayout) convertView.findViewById(R.id.item_item);
            holder.zhaopiantupian = (LinearLayout) convertView.findViewById(R.id.zhaopiantupian);
            holder.imagviewo = convertView.findViewById(R.id.imagviewo);
            holder.fangjianname = (TextView) convertView.findViewById(R.id.fangjianname);
            holder.pingmishu = (TextView) convertView.findViewById(R.id.pingmishu);
            holder.kezhujiren = (TextView) convertView.findViewById(R.id.kezhujiren);
            holder.zuidijiage = (TextView) convertView.findViewById(R.id.zuidijiage);
            holder.yuding1 = convertView.findViewById(R.id.yuding1);
            holder.zhankai = (LinearLayout) convertView.findViewById(R.id.zhankaikapian);
            holder.tiaomuitem = convertView.findViewById(R.id.zhenggetiaomu);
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
        // Final so the booking listeners created below act on this position's room. Each bind
        // replaces those listeners, so a recycled view never books the room it showed before.
        final JiudianXiangQingyudingBean.DataBean.RoomsBean canUseRoomBean = canUseRoom.get(position);
        // An empty path skips the image load; a recycled row is given back the layout's placeholder.
        if (!canUseRoom.get(position).getPath().equals("")) {
            Picasso.with(context).load("http://hotel.allti.com.cn/Public/" + canUseRoomBean.getPath()).into(holder.imagviewo);
        } else {
            Picasso.with(context).cancelRequest(holder.imagviewo);
            holder.imagviewo.setImageResource(R.drawable.tupian_zhanwei);
        }
        holder.fangjianname.setText(canUseRoomBean.getTitle());
        holder.pingmishu.setText(canUseRoomBean.getSize() + "㎡ ");
        holder.zuidijiage.setText(canUseRoomBean.getMinPrice() + "");

        List<String> labelDay = canUseRoomBean.getLabelDay();
        final List<String> labelNight = canUseRoomBean.getLabelNight();

        // isEmpty is called directly, so getLabelDay and getLabelNight must return non-null lists.
        // Setting GONE on an empty list also hides a label left visible by the row this view
        // showed before.
        if (canUseRoomBean.getLabelDay().isEmpty()) {
            holder.quantian_biaoqian.setVisibility(View.GONE);
        } else {
            // listToString1 joins the labels with commas, e.g. ["A","B"] becomes "A,B".
            String quantian = listToString1(labelDay);
            holder.quantian_biaoqian.setVisibility(View.VISIBLE);
            holder.quantian_biaoqian.setText(quantian);
        }

        if (canUseRoomBean.getLabelNight().isEmpty()) {
            holder.wuye_biaoqian.setVisibility(View.GONE);
        } else {
            String wuye = listToString1(labelNight);
            holder.wuye_biaoqian.setVisibility(View.VISIBLE);
            holder.wuye_biaoqian.setText(wuye);
        }

        // Both branches set the visibility and the arrow image, so a recycled row never keeps the
        // expanded state of another position.
        if (expandPosition == position) {
            holder.zhankai.setVisibility(View.VISIBLE);
            holder.yuding1.setImageResource(R.drawable.yuding_shouhui);
        } else {
            holder.zhankai.setVisibility(View.GONE);
            holder.yuding1.setImageResource(R.drawable.yuding_zhankai);
        }

        // A new listener per bind carries this row's position; an old one would toggle the
        // position the view displayed earlier.
        holder.itemitem.setOnClickListener(new OnLvItemClickListener(position));

        holder.quantian_chuang.setText("  " + canUseRoomBean.getBed());
        holder.wuye_chuang.setText("  " + canUseRoomBean.getBed());
        holder.quantian_fangjia.setText(canUseRoomBean.getDayPrice() + "");
        holder.wuye_fangjia.setText(canUseRoomBean.getNightPrice() + "");

        Log.e("panduanduicuo", canUseRoomBean.getCanLiveNow() + "");
        // A getCanLiveNow value other than 1 or 0 changes neither clickability nor background, so
        // the button keeps whatever the recycled view last had. The same holds for getNight below.
        if (canUseRoomBean.getCanLiveNow() == 1) {
            Log.e("shenmeyanse", "11111111");
            holder.quantian_yuding.setClickable(true);
            holder.quantian_yuding.setBackgroundResource(R.drawable.denglubeijing24);
        } else if (canUseRoomBean.getCanLiveNow() == 0) {
            Log.e("shenmeyanse", "22222222");
            holder.quantian_yuding.setBackgroundResource(R.drawable.denglubeijing25);
            holder.quantian_yuding.setClickable(false);
        }

        Log.e("panduanyewan", canUseRoomBean.getNight() + "");
        if (canUseRoomBean.getNight() == 1) {
            Log.e("shenmeyanse", "33333333");
            holder.wuye_yuding.setClickable(true);
            holder.wuye_yuding.setBackgroundResource(R.drawable.denglubeijing24);
        } else if (canUseRoomBean.getNight() == 0) {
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
                    // The flag is checked again on tap, so a room whose getCanLiveNow() is 0
                    // starts nothing.
                    if (canUseRoomBean.getCanLiveNow() == 1) {
                        context.showQuanTianShiDuan();
                        Toast.makeText(context, "请选择入住日期-入住时间-时长", Toast.LENGTH_SHORT).show();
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
                    if (canUseRoomBean.getNight() == 1) {
                        // 12 * 3600L evaluates to 43200 and is sent as the string "43200" in the
                        // "Long" extra, next to timesnight in "Begin".
                        Long lo = 12 * 3600L;
                        Intent intent = new Intent();
                        intent.setClass(context, YuDingActivity2.class);
                        intent.putExtra("hotel_id", hotel_id);
                        intent.putExtra("type", canUseRoomBean.getTypeid());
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
     * Joins the strings with "," and no trailing separator: ["a","b","c"] gives "a,b,c", a single
     * element gives just that element, and a null or empty list gives "".
     */
    public static String listToString1(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Every element except the last gets a trailing comma, so no trimming is needed
                // afterwards.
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
     * Caches the row's child views, found once per inflation, so getView on a recycled row only
     * rebinds data.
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
        LinearLayout tiaomuitem;
        TextView quantian_chuang;
        TextView quantian_fangjia;
        TextView quantian_yuding;
        TextView quantian_biaoqian;
        TextView wuye_chuang;
        TextView wuye_fangjia;
        TextView wuye_yuding;
        TextView wuye_biaoqian;
    }

    //    获取点击的position，拿到当前选中条目的下标
    private int expandPosition = -1;

    /**
     * Remembers the position it was created for. With row 2 open, tapping row 5 sets
     * expandPosition to 5, and tapping row 2 again sets it to -1.
     */
    class OnLvItemClickListener implements View.OnClickListener {
        private int position;

        public OnLvItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // notifyDataSetChanged rebinds every visible row, which is what collapses the
            // previously expanded one when another row is opened.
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
