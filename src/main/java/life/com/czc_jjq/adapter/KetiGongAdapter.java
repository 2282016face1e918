/*
 * Fills a RecyclerView with exactly three items, each inflated from item_recycler2 through the
 * stored context. Binding writes nothing, so every item shows the layout just as it was inflated.
 */
package life.com.czc_jjq.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import life.com.czc_jjq.R;

public class KetiGongAdapter extends RecyclerView.Adapter<KetiGongAdapter.ViewHolder> {
    private Context context;

    private List<String> service;

    public KetiGongAdapter(Context context, List<String> service) {
        this.context = context;
        this.service = service;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root; the RecyclerView attaches the returned view itself.
        View v = View.inflate(context, R.layout.item_recycler2, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed at 3 and does not depend on the size of the service list.
        return 3;
    }


    /**
     * Looks up its three image views and the layout once, when the holder is made.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView lunbo1;
        ImageView lunbo2;
        ImageView lunbo3;
        LinearLayout youcetupian;

        public ViewHolder(View itemView) {
            super(itemView);
            lunbo1 = (ImageView) itemView.findViewById(R.id.lunbotu1);
            lunbo2 = (ImageView) itemView.findViewById(R.id.lunbotu2);
            lunbo3 = (ImageView) itemView.findViewById(R.id.lunbotu3);
            youcetupian = (LinearLayout) itemView.findViewById(R.id.youcetupianzhengti);
        }
    }
}
