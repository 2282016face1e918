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
import life.com.czc_jjq.bean.QuanBuYouHuiJuanBean;

/**
 * Adapter for the list of stackable coupons in the coupon screen: each row shows the coupon's
 * amount as "叠加卷" that "可叠加使用" (view only, no selection).
 */
public class XinDiejiaJuanAdapter extends BaseAdapter {
    private Context context;
    private List<QuanBuYouHuiJuanBean.DataBean.StackBean> stack;
    ViewHolder holder;

    public XinDiejiaJuanAdapter(Context context, List<QuanBuYouHuiJuanBean.DataBean.StackBean> stack) {
        this.context = context;
        this.stack = stack;
    }

    @Override
    public int getCount() {
        return stack.size();
    }

    @Override
    public Object getItem(int i) {
        return stack.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_xindiejiajuan_lv, null);
            holder.jiage = (TextView) view.findViewById(R.id.diejiajuan_jiage);
            holder.mingzi = (TextView) view.findViewById(R.id.diejiajuan_mingzi);
            holder.zhonglei = (TextView) view.findViewById(R.id.diejiajuan_zhonglei);
            view.setTag(holder);
            AutoUtils.auto(view);
        }
        // The amount is shown after the currency mark that sits in the row layout.
        holder.jiage.setText(stack.get(i).getPrice());
        holder.mingzi.setText("叠加卷");
        holder.zhonglei.setText("可叠加使用");
        return view;
    }

    class ViewHolder {
        TextView jiage;
        TextView mingzi;
        TextView zhonglei;
    }
}
