/*
 * Shows a list of JiuDianLieBiaoxianshiSouSuoBean entries as rows built from the jiudianadapter1
 * layout. getView takes the ViewHolder from a recycled row's tag, or inflates the layout and
 * caches its child views. It then sets the image, title, distance, address and price from the
 * entry at that position. Tapping the row container opens JiuDianXiangQingActivity with the
 * entry's hotel id, lat, lng and a page extra of "2".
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

public class JiuDianAdapter4sousuo extends BaseAdapter {
    private Context context;
    private List<JiuDianLieBiaoxianshiSouSuoBean.DataBean> data1;
    /**
     * Reassigned on every getView call; it holds only the views of the row being bound.
     */
    JiuDianAdapter4sousuo.ViewHolder holder;

    public JiuDianAdapter4sousuo(Context context, List<JiuDianLieBiaoxianshiSouSuoBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    @Override
    public int getCount() {
        // Counts the list stored by the constructor, which is the caller's own list object, not a
        // copy.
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

        if (convertView != null) {
            // Only rows inflated below ever reach here, and each was tagged with a holder of this
            // class.
            holder = (JiuDianAdapter4sousuo.ViewHolder) convertView.getTag();
        } else {
            holder = new JiuDianAdapter4sousuo.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.jiudianadapter1, null);
            holder.imagview = (RoundImageView) convertView.findViewById(R.id.imagview);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.juli = (TextView) convertView.findViewById(R.id.juli);
            holder.weizhi = (TextView) convertView.findViewById(R.id.weizhi);
            holder.jiage = (TextView) convertView.findViewById(R.id.jiage);
            holder.tiaomu4= (LinearLayout) convertView.findViewById(R.id.jiudiantiaomu4);

            convertView.setTag(holder);
            // Called once at inflation, so a recycled row is not scaled again.
            AutoUtils.auto(convertView);
        }
        // The picture field is added to a fixed prefix and Picasso loads it in the background; a
        // newer request into this view replaces a pending one from the row's earlier position.
        Picasso.with(context).load("http://media.example/Public/"+data1.get(position).getPic()).into(holder.imagview);
        holder.name.setText(data1.get(position).getTitle());
        holder.juli.setText("距您"+data1.get(position).getForMeLong()+"米");
        holder.weizhi.setText(data1.get(position).getAddress());
        holder.jiage.setText( data1.get(position).getMin_price());
        // A new listener on each bind keeps the tap tied to this position after recycling; the
        // final parameter lets the anonymous class read it.
        holder.tiaomu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, JiuDianXiangQingActivity.class).
                        putExtra("hotel_id",data1.get(position).getHotel_id()).
                        putExtra("lat",data1.get(position).getLat()).
                        putExtra("lng",data1.get(position).getLng()).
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
        LinearLayout tiaomu4;
    }
}
