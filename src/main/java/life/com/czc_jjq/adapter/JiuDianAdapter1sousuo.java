/*
 * Lists hotel search results from JiuDianLieBiaoxianshiSouSuoBean.DataBean items. It uses the same
 * jiudianadapter1 row layout as the hotel list, but fills only the picture, title, distance,
 * address and minimum price. getView either reuses a recycled row through the ViewHolder in its
 * tag, or inflates the layout, caches those views and scales it with AutoUtils. Tapping the row's
 * LinearLayout starts JiuDianXiangQingActivity with the hotel id, latitude, longitude and page
 * "2".
 */
package life.com.czc_jjq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import life.com.czc_jjq.R;
import life.com.czc_jjq.activity.JiuDianXiangQingActivity;
import life.com.czc_jjq.bean.JiuDianLieBiaoxianshiSouSuoBean;
import life.com.czc_jjq.util.RoundImageView;

public class JiuDianAdapter1sousuo extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and never changed here; getCount and getView read it directly.
     */
    private List<JiuDianLieBiaoxianshiSouSuoBean.DataBean> data1;

    public JiuDianAdapter1sousuo(Context context, List<JiuDianLieBiaoxianshiSouSuoBean.DataBean> data1) {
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

    /**
     * Assigned at the start of every getView call, so it only refers to the holder of the row
     * currently being filled.
     */
    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.jiudianadapter1, null);
            holder.imagview = (RoundImageView) convertView.findViewById(R.id.imagview);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.juli = (TextView) convertView.findViewById(R.id.juli);
            holder.weizhi = (TextView) convertView.findViewById(R.id.weizhi);
            holder.jiage = (TextView) convertView.findViewById(R.id.jiage);
            holder.tiaomu = (LinearLayout) convertView.findViewById(R.id.jiudiantiaomu4);

            convertView.setTag(holder);
            // Only newly inflated rows are scaled; recycled rows keep their first scaling.
            AutoUtils.auto(convertView);
        }
        Picasso.with(context).load("http://images.example/Public/" + data1.get(position).getPic()).into(holder.imagview);
        holder.name.setText(data1.get(position).getTitle());
        // For example, a getForMeLong of 120 shows as 距您120米.
        holder.juli.setText("距您" + data1.get(position).getForMeLong() + "米");
        holder.weizhi.setText(data1.get(position).getAddress());
        holder.jiage.setText(data1.get(position).getMin_price());

        // A fresh listener replaces the previous one on each bind, so a recycled row always opens
        // the item at its current position.
        holder.tiaomu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These extras use the same keys and the same page value as the hotel list
                // adapters, so the detail activity gets the same inputs from search results.
                context.startActivity(new Intent(context, JiuDianXiangQingActivity.class)
                        .putExtra("hotel_id", data1.get(position).getHotel_id())
                        .putExtra("lat", data1.get(position).getLat())
                        .putExtra("lng", data1.get(position).getLng())
                        .putExtra("page", "2")

                );
            }
        });


        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView juli;
        TextView weizhi;
        TextView jiage;
        RoundImageView imagview;

        LinearLayout tiaomu;
    }
}
