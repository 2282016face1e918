/*
 * Binds hotel entries to ListView rows using the yijiandingfangadapterxin layout, with the same
 * fields, label slots and booking clicks as YiJianDingFangAdapter. getView reuses a recycled row
 * through the ViewHolder in its tag, or inflates one and scales it with AutoUtils. It then fills
 * the picture, text and prices from the row's DataBean and HotelBean, and sets the two label
 * slots. Each bind attaches click listeners to the arrow image and the row that start
 * YuDingActivity1 with the hotel id, type id and the constructor's begin and zongShi values.
 */
package life.com.czc_jjq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import life.com.czc_jjq.R;
import life.com.czc_jjq.activity.YuDingActivity1;
import life.com.czc_jjq.bean.YiJianDingFangBean;
import life.com.czc_jjq.util.RoundImageView;

public class YiJianDingFangXinAdapter extends BaseAdapter {
    private Context context;
    private List<YiJianDingFangBean.DataBean> data;
    /**
     * The holder is shared across getView calls, so it only refers to the row being bound at that
     * moment.
     */
    ViewHolder holder;
    private List<String> mLabel1;
    /**
     * Fixed at construction and sent as a string under "Long" with every booking intent.
     */
    private int zongShi;
    private String begin;
    public YiJianDingFangXinAdapter(Context context, List<YiJianDingFangBean.DataBean> data,int zong_shi,String begin) {
        this.context = context;
        this.data = data;
        this.zongShi=zong_shi;
        this.begin=begin;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A non-null view is a recycled row whose tag already holds its ViewHolder, so only the
        // data binding below runs for it.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.yijiandingfangadapterxin, null);
            holder.imagview = (RoundImageView) view.findViewById(R.id.imagview);
            holder.tupianBiaoqian = (TextView) view.findViewById(R.id.tupian_biaoqian);
            holder.jiudianname = (TextView) view.findViewById(R.id.jiudianname);
            holder.juli = (TextView) view.findViewById(R.id.juli);
            holder.weizhi = (TextView) view.findViewById(R.id.weizhi);
            holder.yuanshijiage = (TextView) view.findViewById(R.id.yuanshijiage);
            holder.xianzaijiage = (TextView) view.findViewById(R.id.xianzaijiage);
            holder.xiayibuYuding = (ImageView) view.findViewById(R.id.xiayibu_yuding);
            holder.item= (LinearLayout) view.findViewById(R.id.item_item);
            holder.zuo= (TextView) view.findViewById(R.id.zuixia_zuo);
            holder.you= (TextView) view.findViewById(R.id.zuixia_you);
            view.setTag(holder);
            AutoUtils.auto(view);
        }
        YiJianDingFangBean.DataBean.HotelBean hotel = data.get(i).getHotel();
        // Picasso loads the server path made of a fixed prefix plus the hotel's pic value into the
        // rounded image view.
        Picasso.with(context).load("http://hotel.example/Public/" + hotel.getPic()).into(holder.imagview);
        holder.tupianBiaoqian.setText(hotel.getType());
        holder.jiudianname.setText(hotel.getTitle());
        // Example: longX "800m" shows "距您800m/".
        holder.juli.setText("距您" + data.get(i).getLongX()+"/");
        holder.weizhi.setText(hotel.getAddress());
        holder.yuanshijiage.setText(data.get(i).getCost_price());
        // The empty-string concatenation makes setText receive a String even when getPrice returns
        // a number.
        holder.xianzaijiage.setText(hotel.getPrice() + "");
        YiJianDingFangBean.DataBean.HotelBean labelHotel = data.get(i).getHotel();
        // Stored in a field that is overwritten on each bind.
        mLabel1 = labelHotel.getLabel();
        // Labels fill at most two slots; with more than 2 labels the first two show.
        // getLabel() must not return null.
        if (mLabel1.isEmpty()){
            // With no labels both slots are hidden, which also clears slots a recycled row may
            // have shown.
            holder.zuo.setVisibility(View.GONE);
            holder.you.setVisibility(View.GONE);
        }else if (mLabel1.size()==1){
            holder.zuo.setVisibility(View.VISIBLE);
            holder.zuo.setText(mLabel1.get(0));
            holder.you.setVisibility(View.GONE);
        }else {
            holder.zuo.setVisibility(View.VISIBLE);
            holder.you.setVisibility(View.VISIBLE);
            holder.zuo.setText(mLabel1.get(0));
            holder.you.setText(mLabel1.get(1));
        }
        // The click reads data.get(i) when it fires, so the intent reflects the list's current
        // entry at bind position i.
        holder.xiayibuYuding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(context, YuDingActivity1.class);
                intent.putExtra("hotel_id",data.get(i).getHid());
                intent.putExtra("type",data.get(i).getHotel().getTypeid());
                // begin and zongShi are the same for every row because they come from the
                // constructor.
                intent.putExtra("Begin",begin+"");
                intent.putExtra("Long",zongShi+"");
                context.startActivity(intent);
            }
        });
        // A row tap builds the same intent as the arrow image.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(context, YuDingActivity1.class);
                intent.putExtra("hotel_id",data.get(i).getHid());
                intent.putExtra("type",data.get(i).getHotel().getTypeid());
                intent.putExtra("Begin",begin+"");
                intent.putExtra("Long",zongShi+"");
                context.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder {
        RoundImageView imagview;
        TextView tupianBiaoqian;
        TextView jiudianname;
        TextView juli;
        TextView weizhi;
        TextView yuanshijiage;
        TextView xianzaijiage;
        ImageView xiayibuYuding;
        LinearLayout item;
        TextView zuo;
        TextView you;

    }
}
