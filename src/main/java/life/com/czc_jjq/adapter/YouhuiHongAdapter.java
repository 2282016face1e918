/*
 * Binds a list of coupon beans to ListView rows built from the youhuihong_activity layout, with
 * count, item and id all read from the list given to the constructor. getView reuses recycled rows
 * through the ViewHolder in their tag, or else inflates a row, fills a new holder and scales it
 * once with AutoUtils. The coupon's cid string selects the row content: "2" shows a discount row
 * and hides two views, "3" shows a first-order row and makes them visible again.
 */
package life.com.czc_jjq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import life.com.czc_jjq.R;
import life.com.czc_jjq.bean.QuanBuYouHuiJuanBean;

public class YouhuiHongAdapter extends BaseAdapter {
    private Context context;
    private List<QuanBuYouHuiJuanBean.DataBean.CouponBean> coupon;
   /**
    * One holder field is shared across getView calls and reassigned on each, so it is only valid
    * while a row is being bound.
    */
   ViewHolder holder;
    public YouhuiHongAdapter(Context context, List<QuanBuYouHuiJuanBean.DataBean.CouponBean> coupon) {
        this.context=context;
        this.coupon=coupon;
    }

    @Override
    public int getCount() {
        return coupon.size();
    }

    @Override
    public Object getItem(int i) {
        return coupon.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they change whenever the list order changes.
        return i;
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if(view != null){
            holder = (ViewHolder)view.getTag();
        }else{
            holder = new ViewHolder();
            // The row is inflated without a parent view group.
            view= LayoutInflater.from(context).inflate(R.layout.youhuihong_activity,null);
            holder.jiage= (TextView) view.findViewById(R.id.youhuijuan_jiage);
            holder.riqi= (TextView) view.findViewById(R.id.youhuijuan_riqi);
            holder.zhonglei= (TextView) view.findViewById(R.id.youhuijuanzhonglei);
            holder.renminbi= (TextView) view.findViewById(R.id.renminbibiaoshi);
            holder.mingzi= (TextView) view.findViewById(R.id.youhuijuanmingzi);
            // The tag carries the holder so recycled rows skip findViewById.
            view.setTag(holder);
            AutoUtils.auto(view);
        }
        // getCid is compared as a string, so cid "2" with price "9" shows "9折".
        if (coupon.get(i).getCid().equals("2")){
            holder.zhonglei.setVisibility(View.GONE);
            holder.renminbi.setVisibility(View.GONE);
            holder.jiage.setText(coupon.get(i).getPrice()+"折");
            // The date range is make_time, a "-", then end_time.
            holder.riqi.setText(coupon.get(i).getMake_time()+"-"+coupon.get(i).getEnd_time());
            holder.mingzi.setText("折扣卷");
        }else if (coupon.get(i).getCid().equals("3")){
            // Visibility is restored here because the recycled row may have been a cid "2" row
            // with these views hidden.
            holder.zhonglei.setVisibility(View.VISIBLE);
            holder.zhonglei.setText("首单立减");
            holder.renminbi.setVisibility(View.VISIBLE);
            holder.jiage.setText(coupon.get(i).getPrice());
            holder.riqi.setText(coupon.get(i).getMake_time()+"-"+coupon.get(i).getEnd_time());
            holder.mingzi.setText("新人优惠券");
        }
        return view;
    }
    class ViewHolder{
        TextView zhonglei;
        TextView jiage;
        TextView riqi;
        TextView renminbi;
        TextView mingzi;
    }
}
