/*
 * Supplies list rows from a list of contact entries. getView either reuses a row the list passes
 * back, taking its cached text views from the row's tag, or inflates, caches and scales a new row.
 * It then writes the entry's two strings into that row.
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
import life.com.czc_jjq.bean.ChangLianXIzhanshiBean;

/**
 * Adapter for the frequent contacts: each row shows a contact's name and mobile number. A tap on a
 * row is handled by the list's own item listener in ChangLianXiActivity.
 */
public class ChangLianxiAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list itself is kept, not a copy of it, so changes to it show after
     * notifyDataSetChanged.
     */
    private List<ChangLianXIzhanshiBean.DataBean> data;
    /**
     * This holder is shared by all getView calls and is only meaningful during the current call.
     */
    ViewHolder holder;

    public ChangLianxiAdapter(Context context, List<ChangLianXIzhanshiBean.DataBean> data) {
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
        // The position serves as the id, so ids follow places in the list, not entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            // The tag was set when this row was first built in the else branch below.
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_changlianxi_lv, null);
            holder.name = (TextView) convertView.findViewById(R.id.lianxiren_name);
            holder.mobile = (TextView) convertView.findViewById(R.id.lianxiren_mobile);
            convertView.setTag(holder);
            // Scaling runs only on newly inflated rows; a recycled row keeps the sizes it got
            // then.
            AutoUtils.auto(convertView);
        }
        // Text is written on every call, because a recycled row still shows the previous entry's
        // values.
        holder.name.setText(data.get(position).getName());
        holder.mobile.setText(data.get(position).getMobile());
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView mobile;
    }
}
