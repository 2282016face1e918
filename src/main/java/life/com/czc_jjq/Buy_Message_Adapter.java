/*
 * Feeds a ListView from an in-memory list of Life_MSG3 records. getView fills one row per record
 * and keeps each row's three TextViews in a Holder stored as the view's tag, so recycled rows skip
 * the lookups.
 */
package life.com.czc_jjq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import life.com.czc_jjq.bean.Life_MSG3;

/**
 * Rows of Orders_Actvity's list: each Life_MSG3 shows its price, start and end. Items come in
 * through addItem.
 */
public class Buy_Message_Adapter extends BaseAdapter {
    public List<Life_MSG3> mDataList = new ArrayList<Life_MSG3>();

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position. Since addItem only appends, an item keeps the same id as
        // the list grows.
        return position;
    }

    /**
     * Adds the items after the ones already held and redraws the list. The argument must not be
     * null.
     */
    public boolean addItem(List<Life_MSG3> items) {
        // ArrayList.addAll returns false only when items is empty. The list is redrawn either way.
        boolean addResult = mDataList.addAll(items);
        notifyDataSetChanged();
        return addResult;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means there is no recycled row to reuse. The row is inflated with
        // attachToRoot false, because the ListView attaches it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_message_lv, parent, false);
            holder = new Holder();
            holder.price = (TextView) convertView.findViewById(R.id.buy_price);
            holder.start = (TextView) convertView.findViewById(R.id.buy_start);
            holder.end = (TextView) convertView.findViewById(R.id.buy_end);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its Holder, so only the texts below change.
            holder = (Holder) convertView.getTag();
        }
        Life_MSG3 msg = mDataList.get(position);
        holder.price.setText(msg.getPrice());
        holder.start.setText(msg.getStart());
        holder.end.setText(msg.getEnd());
        return convertView;
    }

    /**
     * One Holder is created per inflated row and lives as that row's tag.
     */
    class Holder {
        TextView price;
        TextView start;
        TextView end;
    }
}
