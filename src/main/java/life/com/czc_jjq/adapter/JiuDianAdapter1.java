/*
 * Lists hotels from JiuDianLieBiaoxianshiBean.DataBean items in a ListView, and addData can make
 * the list grow. getView either reuses a recycled row through the ViewHolder in its tag, or
 * inflates jiudianadapter1 and caches its views. It then fills the picture, title, distance,
 * address, minimum and cost price, and up to two labels. Tapping the row's LinearLayout opens
 * JiuDianXiangQingActivity with the hotel id, the coordinates and a page extra of "2". addData
 * appends to the same list object passed to the constructor, so the caller and the adapter share
 * it.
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

public class JiuDianAdapter1 extends BaseAdapter {
    private Context context;
    private List<JiuDianLieBiaoxianshiBean.DataBean> data;
    private List<String> mLabel;

    public JiuDianAdapter1(Context context, List<JiuDianLieBiaoxianshiBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * A null list adds nothing. This method does not call notifyDataSetChanged, so the caller must
     * call it before the ListView shows the new rows. After appending, it logs every item in the
     * list, not only the new ones.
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
     * Shared by all getView calls and assigned at the start of each one, so it only refers to the
     * holder of the row being filled.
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
            holder.yuanjia = (TextView) convertView.findViewById(R.id.fangwudeyuanjia);
            holder.zuo = (TextView) convertView.findViewById(R.id.zuixia_zuo);
            holder.you = (TextView) convertView.findViewById(R.id.zuixia_you);
            convertView.setTag(holder);
            // Scaling applies only to freshly inflated rows; recycled rows were scaled when they
            // were first created.
            AutoUtils.auto(convertView);
        }
        Picasso.with(context).load("http://images.example/Public/" + data.get(position).getPic()).into(holder.imagview);
        holder.name.setText(data.get(position).getTitle());
        // The distance sits between fixed texts, so a getForMeLong of 350 shows as 距您350米.
        holder.juli.setText("距您" + data.get(position).getForMeLong() + "米");
        holder.weizhi.setText(data.get(position).getAddress());
        holder.jiage.setText(data.get(position).getMin_price());
        // Joining with an empty string turns the cost price into a CharSequence, so setText never
        // reads a numeric value as a resource id.
        holder.yuanjia.setText("" + data.get(position).getCost_price());
        // getLabel must not return null. Zero labels hide both label views, one shows the left
        // one, two or more show the first two.
        mLabel = data.get(position).getLabel();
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
        // Each bind replaces the row's listener, so a recycled row opens the hotel at its current
        // position; position is final so the listener can capture it.
        holder.tiaomu.setOnClickListener(new View.OnClickListener() {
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

        LinearLayout tiaomu;
    }
}
