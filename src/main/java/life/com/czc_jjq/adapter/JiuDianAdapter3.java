/*
 * Shows JiuDianLieBiaoxianshiBean entries as rows built from the jiudianadapter3 layout, and lets
 * callers append more entries through addData. getView reuses the ViewHolder stored on a recycled
 * row, or else inflates the layout and caches its child views. It then fills the image, title,
 * distance, address, price, original price and up to two labels from the entry at that position. A
 * tap on the row container opens JiuDianXiangQingActivity with the entry's hotel id, lat, lng and
 * a page extra of "2".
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

public class JiuDianAdapter3 extends BaseAdapter {
    private Context context;
    private List<JiuDianLieBiaoxianshiBean.DataBean> data;
    /**
     * Shared by all rows and reassigned on every bind; it is meaningful only inside the current
     * getView call.
     */
    ViewHolder holder;
    /**
     * Holds the label list of the row being bound, and is replaced on the next bind.
     */
    private List<String> mLabel;

    public JiuDianAdapter3(Context context, List<JiuDianLieBiaoxianshiBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }
    /**
     * Appends to the same list object the constructor received, so the caller's list grows too; a
     * null argument adds nothing. The adapter is not notified here, so the caller must call
     * notifyDataSetChanged before the list redraws.
     */
    public void addData( List<JiuDianLieBiaoxianshiBean.DataBean> list){
        if(list != null){
            data.addAll(list);
        }
        // Logs every entry in the whole list, not just the ones just added, at error level under
        // one tag.
        for (JiuDianLieBiaoxianshiBean.DataBean b:data){
            Log.e("shujuyuan",b.toString());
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
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.jiudianadapter3, null);
            holder.imagview = (RoundImageView) convertView.findViewById(R.id.imagview);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.juli = (TextView) convertView.findViewById(R.id.juli);
            holder.weizhi = (TextView) convertView.findViewById(R.id.weizhi);
            holder.jiage = (TextView) convertView.findViewById(R.id.jiage);
            holder.tiaomu3=(LinearLayout)convertView.findViewById(R.id.jiudiantiaomu4);
            holder.yuanjia = (TextView) convertView.findViewById(R.id.fangwudeyuanjia);
            holder.zuo = (TextView) convertView.findViewById(R.id.zuixia_zuo);
            holder.you = (TextView) convertView.findViewById(R.id.zuixia_you);
            convertView.setTag(holder);
            // Scales the row view only at inflation, so recycled rows are not scaled a second
            // time.
            AutoUtils.auto(convertView);
        }
        Picasso.with(context).load("http://media.example/Public/"+data.get(position).getPic()).into(holder.imagview);
        holder.name.setText(data.get(position).getTitle());
        holder.juli.setText("距您"+data.get(position).getForMeLong()+"米");
        holder.weizhi.setText(data.get(position).getAddress());
        holder.jiage.setText( data.get(position).getMin_price());
        // Joining with an empty string turns the value into a String, so setText shows it as text.
        holder.yuanjia.setText(data.get(position).getCost_price() +"");
        mLabel = data.get(position).getLabel();
        // Both label views are set in every branch because a recycled row may still show the last
        // entry's labels. No labels hides both, one label shows only the left view, and two or
        // more show the first two, so ["A","B","C"] displays A and B and drops C.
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
        // Reattached on each bind so a recycled row opens the hotel at its current position.
        holder.tiaomu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, JiuDianXiangQingActivity.class).
                        putExtra("hotel_id",data.get(position).getHotel_id()).
                        putExtra("lat",data.get(position).getLat()).
                        putExtra("lng",data.get(position).getLng()).
                        putExtra("page","2"));
            }
        });

        return convertView;
    }

    class ViewHolder {
        RoundImageView imagview;
        TextView name;
        TextView juli;
        TextView weizhi;
        TextView jiage;
        TextView zuo, you, yuanjia;
        LinearLayout tiaomu3;
    }
}
