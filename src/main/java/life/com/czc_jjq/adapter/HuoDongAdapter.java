/*
 * Shows HuoDongBean.DataBean items in a ListView, one row each with a title, a description and an
 * image. getView either reuses a recycled row through the ViewHolder in its tag, or inflates
 * item_huodong_lv, caches its views and scales it with AutoUtils. It then sets the title and
 * description and has Picasso load the image from a fixed host prefix plus the item's path.
 */
package life.com.czc_jjq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import life.com.czc_jjq.R;
import life.com.czc_jjq.bean.HuoDongBean;

public class HuoDongAdapter extends BaseAdapter {
    private Context context;
    private List<HuoDongBean.DataBean> data;

    public HuoDongAdapter(Context context, List<HuoDongBean.DataBean> data) {
        this.context = context;
        this.data = data;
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
        return position;
    }

    /**
     * Reassigned at the start of every getView call, so between calls it only refers to the holder
     * used last.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_huodong_lv, null);
            holder.huodongShijian = (TextView) convertView.findViewById(R.id.huodong_shijian);
            holder.huodongDianji = (LinearLayout) convertView.findViewById(R.id.huodong_dianji);
            holder.huodongTupian = (ImageView) convertView.findViewById(R.id.huodong_tupian);
            holder.huodongBiaoti = (TextView) convertView.findViewById(R.id.huodong_biaoti);
            holder.huodongneirong = (TextView) convertView.findViewById(R.id.huodongneirong);
            convertView.setTag(holder);
            // Runs only for newly inflated rows; a recycled row keeps the scaling it got on its
            // first inflation.
            AutoUtils.auto(convertView);
        }
        holder.huodongBiaoti.setText(data.get(position).getTitle());
        holder.huodongneirong.setText(data.get(position).getDesc());
        // Picasso loads in the background. Starting a new request for a reused ImageView replaces
        // any pending one for that view, so a recycled row ends up with the image for its current
        // position.
        Picasso.with(context).load("http://images.example/Public/" + data.get(position).getPath())
                .into(holder.huodongTupian);
        return convertView;
    }

    class ViewHolder {
        LinearLayout huodongDianji;
        ImageView huodongTupian;
        TextView huodongBiaoti;
        TextView huodongneirong;
        TextView huodongShijian;
    }
}
