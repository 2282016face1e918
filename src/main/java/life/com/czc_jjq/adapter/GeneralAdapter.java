/*
 * Feeds a RecyclerView in which each row shows up to three images, taken from one inner list of
 * relative paths in showPicture. onCreateViewHolder inflates item_recycler, and the ViewHolder
 * caches its three ImageViews and a LinearLayout. onBindViewHolder decides how many images to load
 * from the size of the inner list, then shows or hides the third image and the LinearLayout to
 * match. Picasso fetches every image by putting a fixed host prefix in front of its path. Tapping
 * an image starts ChakanDatuActivity and passes that image's path under the extra "imagview".
 */
package life.com.czc_jjq.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import life.com.czc_jjq.R;
import life.com.czc_jjq.activity.ChakanDatuActivity;

public class GeneralAdapter extends RecyclerView.Adapter<GeneralAdapter.ViewHolder> {

    private Context context;
    private String mHotel_id1;
    private List<List<String>> showPicture;
    private List<String> mList=new ArrayList<>();
    private List<String> mPaths;
    /**
     * Keeps the outer list by reference, so getItemCount and every bind read the caller's list
     * directly.
     */
    public GeneralAdapter(Context context, List<List<String>> showPicture,String mHotel_id1) {
        this.context=context;
        this.showPicture=showPicture;
        this.mHotel_id1=mHotel_id1;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row with no parent, so it is not attached here; the RecyclerView attaches
        // the returned holder's view itself.
        View v=View.inflate(context, R.layout.item_recycler,null);
        return new GeneralAdapter.ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // mPaths is overwritten on every bind, so it only holds the list of the row bound last;
        // the click listeners below look the path up again in showPicture by position instead.
        mPaths=showPicture.get(position);
        Log.e("baokong",mPaths.size()+"");
        // Example: paths [a, b, c] load all three and make the third view and the LinearLayout
        // visible; [a, b] load two, set the third view GONE and keep the LinearLayout visible; [a]
        // loads only the first and sets the LinearLayout GONE.
        if (mPaths.size()==3){
            Picasso.with(context).load("http://images.example/Public/"+mPaths.get(0)).into(holder.lunbo1);
            Picasso.with(context).load("http://images.example/Public/"+mPaths.get(1)).into(holder.lunbo2);
            Picasso.with(context).load("http://images.example/Public/"+mPaths.get(2)).into(holder.lunbo3);
            holder.lunbo3.setVisibility(View.VISIBLE);
            holder.youcetupian.setVisibility(View.VISIBLE);
            }else if (mPaths.size()==2){
                Picasso.with(context).load("http://images.example/Public/"+mPaths.get(0)).into(holder.lunbo1);
                Picasso.with(context).load("http://images.example/Public/"+mPaths.get(1)).into(holder.lunbo2);
                holder.lunbo3.setVisibility(View.GONE);
                holder.youcetupian.setVisibility(View.VISIBLE);
                }else if (mPaths.size()==1){
                    Picasso.with(context).load("http://images.example/Public/"+mPaths.get(0)).into(holder.lunbo1);
                    holder.youcetupian.setVisibility(View.GONE);

                    }
                    // Each listener captures the bind-time position and reads the path on click.
                    // The extra carries the relative path without the host prefix, so the activity
                    // receives for example "x.jpg" rather than a full URL.
                    holder.lunbo1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String path=showPicture.get(position).get(0);
                            context.startActivity(new Intent(context, ChakanDatuActivity.class).putExtra("imagview",path));
                        }
                    });

        holder.lunbo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path=showPicture.get(position).get(1);
                context.startActivity(new Intent(context,ChakanDatuActivity.class).putExtra("imagview",path));
            }
        });

        holder.lunbo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path=showPicture.get(position).get(2);
                context.startActivity(new Intent(context,ChakanDatuActivity.class).putExtra("imagview",path));
            }
        });
    }

    @Override
    public int getItemCount() {
        return showPicture.size();
    }
    /**
     * Finds the four views once per inflated row, so later binds reuse the same references without
     * calling findViewById again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView lunbo1;
        ImageView lunbo2;
        ImageView lunbo3;
        LinearLayout youcetupian;
        public ViewHolder(View itemView) {
            super(itemView);
            lunbo1=(ImageView)itemView.findViewById(R.id.lunbotu1);
            lunbo2=(ImageView)itemView.findViewById(R.id.lunbotu2);
            lunbo3=(ImageView)itemView.findViewById(R.id.lunbotu3);
            youcetupian=(LinearLayout)itemView.findViewById(R.id.youcetupianzhengti);
        }
    }
}
