/*
 * A RecyclerView adapter that lists stack coupon beans with a price and a two-image checked
 * toggle. The list is null until addList is called, and addList also seeds a map from position to
 * each bean's ic_checkbox flag. onBindViewHolder reads the checked state from that map, and the
 * image click listeners flip the images and write the new state to both the bean and the map.
 * clear empties the map and the held list together.
 */
package life.com.czc_jjq.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.com.czc_jjq.R;
import life.com.czc_jjq.bean.QuanBuYouHuiJuanBean;

public class die_Adapter extends RecyclerView.Adapter {
    private Context context;
    private List<QuanBuYouHuiJuanBean.DataBean.StackBean> list;

    /**
     * Maps a list position to its checked state, and binding reads from it rather than from the
     * bean.
     */
    Map<Integer, Boolean> map = new HashMap<>();

    public die_Adapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and puts one map entry per index, overwriting any
     * existing entry at that index; it does not call notifyDataSetChanged.
     */
    public void addList(List<QuanBuYouHuiJuanBean.DataBean.StackBean> list) {
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            map.put(i, list.get(i).getIc_checkbox());
        }
    }

    /**
     * Because the list is held by reference, clearing it also empties the list the caller passed
     * to addList.
     */
    public void clear() {
        map.clear();
        list.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated without a parent view group.
        View view = View.inflate(context, R.layout.die_adapter, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The price is shown prefixed with "￥".
        viewHolder.mDie_money_text.setText("￥" + list.get(position).getPrice());


        if (map != null) {
            Boolean checked = map.get(position);
            // Exactly one of the two images is visible, so the visible image shows the current
            // state.
            if (!checked) {
                viewHolder.mImageView_no.setVisibility(View.VISIBLE);
                viewHolder.mImageView_yes.setVisibility(View.GONE);
            } else {
                viewHolder.mImageView_no.setVisibility(View.GONE);
                viewHolder.mImageView_yes.setVisibility(View.VISIBLE);
            }
        }

        //点击切换选中状态，并同步到数据和 map 中
        viewHolder.mImageView_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The images are swapped directly without notifying the adapter, so the row
                // updates at once.
                viewHolder.mImageView_no.setVisibility(View.GONE);
                viewHolder.mImageView_yes.setVisibility(View.VISIBLE);
                list.get(position).setIc_checkbox(true);
                // The map is only updated for positions seeded by addList.
                if (map.containsKey(position)) {
                    map.remove(position);
                    map.put(position, true);
                }
            }
        });
        viewHolder.mImageView_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.mImageView_no.setVisibility(View.VISIBLE);
                viewHolder.mImageView_yes.setVisibility(View.GONE);
                // Clearing the bean's flag keeps it in step with the map, so a later addList of
                // the same list restores this state.
                list.get(position).setIc_checkbox(false);
                if (map.containsKey(position)) {
                    map.remove(position);
                    map.put(position, false);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // Counts the list set by addList.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView_no;
        private ImageView mImageView_yes;
        private TextView mDie_money_text;

        public ViewHolder(View itemView) {
            super(itemView);
            // The unchecked image, the checked image and the price text are all looked up once,
            // when the holder is created.
            mImageView_no = (ImageView) itemView.findViewById(R.id.selector_no);
            mImageView_yes = (ImageView) itemView.findViewById(R.id.selector_yes);
            mDie_money_text = (TextView) itemView.findViewById(R.id.youhuijuan_jiage);

        }


    }
}
