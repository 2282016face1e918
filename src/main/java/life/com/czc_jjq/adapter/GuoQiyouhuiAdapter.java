/*
 * Lists coupons from QuanBuGuoQiBean.DataBean items in a ListView, one row per item. getView
 * either reuses a recycled row through the ViewHolder stored in its tag, or inflates
 * youhuihui_activity, caches five TextViews and scales the row with AutoUtils. The item's cid
 * selects the row's look: "1" and "3" show the name and currency views with fixed texts, while "2"
 * hides both and adds 折 after the price.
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
import life.com.czc_jjq.bean.QuanBuGuoQiBean;

public class GuoQiyouhuiAdapter extends BaseAdapter {
    private Context context;
    private List<QuanBuGuoQiBean.DataBean> data1;
    /**
     * Shared by all getView calls; each call assigns it before any use, so it only refers to the
     * holder of the row being filled.
     */
    ViewHolder holder;

    public GuoQiyouhuiAdapter(Context context, List<QuanBuGuoQiBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    @Override
    public int getCount() {
        return data1.size();
    }

    @Override
    public Object getItem(int position) {
        return data1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView != null){
            holder= (ViewHolder) convertView.getTag();
        }else {
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.youhuihui_activity,null);
            holder.jiage= (TextView) convertView.findViewById(R.id.youhuijuan_jiage);
            holder.riqi= (TextView) convertView.findViewById(R.id.youhuijuan_riqi);
            holder.renminbi= (TextView) convertView.findViewById(R.id.renminbitubiao);
            holder.zhonglei= (TextView) convertView.findViewById(R.id.youhuijuanzhonglei);
            holder.name= (TextView) convertView.findViewById(R.id.youhuijuan_name);
            convertView.setTag(holder);
            // Scaling runs only on newly inflated rows, because a recycled row was already scaled
            // when it was first created.
            AutoUtils.auto(convertView);
        }
        // cid is checked with equals on the item's value, so a null cid throws. A cid other than
        // "1", "2" or "3" sets nothing, and all five views keep whatever they showed before. In
        // every branch the date line joins start and end with a hyphen: start A and end B give
        // "A-B".
        if (data1.get(position).getCid().equals("1")){
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText("叠加卷");
            holder.renminbi.setVisibility(View.VISIBLE);
            holder.jiage.setText(data1.get(position).getPrice());
            holder.riqi.setText(data1.get(position).getMake_time()+"-"+data1.get(position).getEnd_time());
            holder.zhonglei.setText("可叠加使用");
        }else if (data1.get(position).getCid().equals("2")){
            holder.name.setVisibility(View.GONE);
            holder.renminbi.setVisibility(View.GONE);
            // For a discount the suffix follows the number, so a price of 8 shows as 8折.
            holder.jiage.setText(data1.get(position).getPrice()+"折");
            holder.riqi.setText(data1.get(position).getMake_time()+"-"+data1.get(position).getEnd_time());
            holder.zhonglei.setText("折扣卷");
        }else if (data1.get(position).getCid().equals("3")){
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText("首单立减");
            holder.renminbi.setVisibility(View.VISIBLE);
            holder.jiage.setText(data1.get(position).getPrice());
            holder.riqi.setText(data1.get(position).getMake_time()+"-"+data1.get(position).getEnd_time());
            holder.zhonglei.setText("新人优惠券");
        }

        return convertView;
    }

    class ViewHolder{
        TextView name;
        TextView jiage;
        TextView zhonglei;
        TextView renminbi;
        TextView riqi;
    }
}
