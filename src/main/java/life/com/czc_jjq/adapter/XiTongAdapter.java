/*
 * Feeds a ListView with one row per XiTongBean.DataBean, showing each element's time, title and
 * text. getView inflates item_system_lv only when no recycled view is offered. It caches the
 * looked-up views in a ViewHolder stored as the view's tag, then rebinds the texts and the tap
 * handler on every call. Tapping the dianjichakna area shows a short toast and does nothing else.
 */
package life.com.czc_jjq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import life.com.czc_jjq.R;
import life.com.czc_jjq.bean.XiTongBean;

public class XiTongAdapter extends BaseAdapter {
    private Context context;
    private List<XiTongBean.DataBean> data;

    /**
     * Shared across calls and overwritten at the start of each getView, so it only ever refers to
     * the row currently being bound.
     */
    ViewHolder holder;
    public XiTongAdapter(Context context, List<XiTongBean.DataBean> data) {
        this.context=context;
        this.data=data;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its ViewHolder as its tag. Only a new row pays for
        // inflation, the four findViewById lookups and the AutoUtils scaling, so the scaling runs
        // once per inflated view.
        if (convertView!=null){
            holder= (ViewHolder) convertView.getTag();
        }else {
            holder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.item_system_lv,null);
            holder.xitongriqi=convertView.findViewById(R.id.xitongriqi);
            holder.dianjichakna=convertView.findViewById(R.id.dianjichakna);
            holder.xitongbiaoti=convertView.findViewById(R.id.xitongbiaoti);
            holder.xitongneirong=convertView.findViewById(R.id.xitongneirong);
            convertView.setTag(holder);
            AutoUtils.auto(convertView);
        }
        XiTongBean.DataBean dataBean = data.get(position);
        holder.xitongriqi.setText(dataBean.getTime());
        holder.xitongbiaoti.setText(dataBean.getTitle());
        holder.xitongneirong.setText(dataBean.getText());
        holder.dianjichakna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "点击进入详情", Toast.LENGTH_SHORT).show();
            }
        });
        return convertView;
    }
    /**
     * Holds the four child views of one inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder{
        TextView xitongriqi;
        LinearLayout dianjichakna;
        TextView xitongbiaoti;
        TextView xitongneirong;
    }
}
