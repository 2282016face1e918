package life.com.czc_jjq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import life.com.czc_jjq.R;
import life.com.czc_jjq.activity.ChakanDatuActivity;
import life.com.czc_jjq.bean.JiuDianTuPianZhanShiBean;

/**
 * Cells of a hotel album tab: one picture per cell, loaded from the image host plus its relative
 * path. Tapping a picture opens ChakanDatuActivity with that path, as GeneralAdapter does.
 */
public class TuPianAdapter4 extends BaseAdapter {
    private Context context;
    private List<JiuDianTuPianZhanShiBean.DataBean> data;
    ViewHolder holder;

    public TuPianAdapter4(Context context, List<JiuDianTuPianZhanShiBean.DataBean> data) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tupian_gv, null);
            holder.tupian = (ImageView) convertView.findViewById(R.id.tupian_image);
            convertView.setTag(holder);
            AutoUtils.auto(convertView);
        }
        // getPath is relative, for example "a.jpg" becomes ".../Public/a.jpg".
        Picasso.with(context).load("http://images.example/Public/" + data.get(position).getPath())
                .into(holder.tupian);
        // Set on every bind so that a recycled cell opens its current picture.
        holder.tupian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ChakanDatuActivity.class)
                        .putExtra("imagview", data.get(position).getPath()));
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView tupian;
    }
}
