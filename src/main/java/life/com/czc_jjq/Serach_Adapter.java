package life.com.czc_jjq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the map's search list (lv2 in MapViewFragment): one text per row, from mDataList, which the
 * fragment fills with the names of the hotels that the home search (API.AllSerch) finds.
 */
public class Serach_Adapter extends BaseAdapter {
    public List<String> mDataList = new ArrayList<String>();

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_serach_lv, parent, false);
            holder = new Holder();
            holder.text = (TextView) convertView.findViewById(R.id.serach_text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.text.setText(mDataList.get(position));
        return convertView;
    }

    class Holder {
        TextView text;
    }
}
