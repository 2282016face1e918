/*
 * Lists hotels from JiuDianLieBiaoxianshiBean.DataBean items using the jiudianadapter2 row layout,
 * and addData can make the list grow. getView either reuses a recycled row through the ViewHolder
 * in its tag, or inflates the layout, caches its views and scales it with AutoUtils. It then sets
 * the picture, title, distance, address, minimum price, cost price and up to two labels. Tapping
 * the row's LinearLayout starts JiuDianXiangQingActivity with the hotel id, latitude, longitude
 * and page "2". addData changes the list object given to the constructor, so the caller and the
 * adapter share it.
 */
package life.com.czc_jjq.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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
import life.com.czc_jjq.bean.JiuDianLieBiaoxianshiBean;
import life.com.czc_jjq.util.RoundImageView;

public class JiuDianAdapter2 extends BaseAdapter {
    private Context context;
    private List<JiuDianLieBiaoxianshiBean.DataBean> data;
    private List<String> mLabel;

    public JiuDianAdapter2(Context context, List<JiuDianLieBiaoxianshiBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * A null argument appends nothing, and the whole list is then logged item by item. The method
     * does not notify the adapter itself, so the caller must call notifyDataSetChanged for new
     * rows to appear.
     */
    public void addData(List<JiuDianLieBiaoxianshiBean.DataBean> list) {
        if (list != null) {
            data.addAll(list);
        }
        for (JiuDianLieBiaoxianshiBean.DataBean dataBean : data) {
            Log.e("shujuyuan", dataBean.toString());
        }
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
     * Shared by every getView call and assigned at the start of each, so it only refers to the
     * holder of the row being built.
     */
    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.jiudianadapter2, null);
            holder.imagview = (RoundImageView) convertView.findViewById(R.id.imagview);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.juli = (TextView) convertView.findViewById(R.id.juli);
            holder.weizhi = (TextView) convertView.findViewById(R.id.weizhi);
            holder.jiage = (TextView) convertView.findViewById(R.id.jiage);
            holder.tiaomu2 = (LinearLayout) convertView.findViewById(R.id.jiudiantiaomu4);
            holder.yuanjia = (TextView) convertView.findViewById(R.id.fangwudeyuanjia);
            holder.zuo = (TextView) convertView.findViewById(R.id.zuixia_zuo);
            holder.you = (TextView) convertView.findViewById(R.id.zuixia_you);
            convertView.setTag(holder);
            // Runs only when a row is first inflated; recycled rows keep that scaling.
            AutoUtils.auto(convertView);
        }
        Picasso.with(context).load("http://images.example/Public/" + data.get(position).getPic()).into(holder.imagview);
        holder.name.setText(data.get(position).getTitle());
        // Builds the distance text around the number: 800 becomes 距您800米.
        holder.juli.setText("距您" + data.get(position).getForMeLong() + "米");
        holder.weizhi.setText(data.get(position).getAddress());
        holder.jiage.setText(data.get(position).getMin_price());
        // The empty-string join makes the cost price a CharSequence, so setText cannot take a
        // numeric value as a resource id.
        holder.yuanjia.setText("" + data.get(position).getCost_price());
        // The label list must be non-null. Two or more labels show the first two.
        mLabel = data.get(position).getLabel();
        // Example: labels [A] show A on the left view and hide the right one; [A, B, C] show A and
        // B and ignore C.
        if (mLabel.isEmpty()) {
            holder.zuo.setVisibility(View.GONE);
            holder.you.setVisibility(View.GONE);
        } else if (mLabel.size() == 1) {
            holder.zuo.setVisibility(View.VISIBLE);
            holder.zuo.setText(mLabel.get(0));
            holder.you.setVisibility(View.GONE);
        } else {
            holder.zuo.setVisibility(View.VISIBLE);
            holder.you.setVisibility(View.VISIBLE);
            holder.zuo.setText(mLabel.get(0));
            holder.you.setText(mLabel.get(1));
        }


        // Set again on every bind, so a recycled row's listener always refers to the position it
        // now shows; the final position is what the listener captures.
        holder.tiaomu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, JiuDianXiangQingActivity.class)
                        .putExtra("hotel_id", data.get(position).getHotel_id())
                        .putExtra("lat", data.get(position).getLat())
                        .putExtra("lng", data.get(position).getLng())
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
        TextView yuanjia;
        TextView zuo;
        TextView you;
        LinearLayout tiaomu2;
    }
}
