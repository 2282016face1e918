/*
 * Builds the rows of a three-row list in which each row shows a title, an icon and eight item
 * titles. The position picks both the label and which of the base adapter's three data lists
 * supplies the items: 0 cheapest, 1 nearest, 2 most comfortable. Rows are recycled through a
 * Holder stored as the view's tag, so each child view is looked up only once per inflated row.
 * Inflation uses the context kept by OTUMApplication, so that application's onCreate must have run
 * before any row is built.
 */
package life.com.czc_jjq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import life.com.czc_jjq.OTUMApplication;
import life.com.czc_jjq.bean.Caidan;
import life.com.czc_jjq.view.Base_Z2_Adapter;

public class MenuAdapter extends Base_Z2_Adapter {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
            if (convertView == null) {
                // Inflating with a null parent means the root's layout parameters from the XML are
                // not applied to the row.
                convertView = LayoutInflater.from(OTUMApplication.getContext()).inflate(R.layout.layout_menu_, null);
                holder=new Holder();
                holder.tubiao=convertView.findViewById(R.id.zuipianuile);
                holder.title=convertView.findViewById(R.id.title);
                holder.tv_p1=convertView.findViewById(R.id.tv_p1);
                holder.tv_p2=convertView.findViewById(R.id.tv_p2);
                holder.tv_p3=convertView.findViewById(R.id.tv_p3);
                holder.tv_p4=convertView.findViewById(R.id.tv_p4);
                holder.tv_p5=convertView.findViewById(R.id.tv_p5);
                holder.tv_p6=convertView.findViewById(R.id.tv_p6);
                holder.tv_p7=convertView.findViewById(R.id.tv_p7);
                holder.tv_p8=convertView.findViewById(R.id.tv_p8);
                holder.layout1=convertView.findViewById(R.id.layout1);
                holder.layout2=convertView.findViewById(R.id.layout2);
                convertView.setTag(holder);
            } else {
                // A recycled row still carries the texts and listeners of the position it last
                // showed, and only the branch below for the current position overwrites them.
                holder = (Holder) convertView.getTag();
            }
            if (position==0) {
                holder.title.setText("最便宜");
                holder.tubiao.setImageResource(R.drawable.sousuo_zuipianyi);
                // The cast is unchecked, so a list holding another element type fails only when
                // getTitle is called on an element; a null list fails at size().
                final List<Caidan.DataBean.MaxBean> objects = (List<Caidan.DataBean.MaxBean>) getmDataList();
                // The rows fill eight fixed slots from indexes 0 through 7, so a list is shown only
                // when it holds at least eight entries; a shorter one leaves the slots as they are.
                if (objects.size()>0){
                    if (objects.size()>7){
                        // Prefixing "" turns a null title into the text "null" instead of failing.
                        holder.tv_p1.setText(""+objects.get(0).getTitle());
                        holder.tv_p2.setText(""+objects.get(1).getTitle());
                        holder.tv_p3.setText(""+objects.get(2).getTitle());
                        holder.tv_p4.setText(""+objects.get(3).getTitle());
                        holder.tv_p5.setText(""+objects.get(4).getTitle());
                        holder.tv_p6.setText(""+objects.get(5).getTitle());
                        holder.tv_p7.setText(""+objects.get(6).getTitle());
                        holder.tv_p8.setText(""+objects.get(7).getTitle());
                   // Setting a listener replaces the one from the row's previous binding, and the
                   // listener keeps a reference to the list captured at this bind.
                   holder.layout1.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           Caidan.DataBean.MaxBean s = objects.get(0);

                       }
                   });
                   holder.layout2.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {

                           Caidan.DataBean.MaxBean s = objects.get(1);


                       }
                   });
                    }

                }
            }
        // Same filling as row 0, but from the second data list with NearBean items.
        if (position==1) {
            holder.title.setText("距离最近");
            holder.tubiao.setImageResource(R.drawable.sousuo_zuijin);
            final List<Caidan.DataBean.NearBean> objects = (List<Caidan.DataBean.NearBean>) getmDataList2();
            if (objects.size()>0){
                if (objects.size()>7){
                    holder.tv_p1.setText(""+objects.get(0).getTitle());
                    holder.tv_p2.setText(""+objects.get(1).getTitle());
                    holder.tv_p3.setText(""+objects.get(2).getTitle());
                    holder.tv_p4.setText(""+objects.get(3).getTitle());
                    holder.tv_p5.setText(""+objects.get(4).getTitle());
                    holder.tv_p6.setText(""+objects.get(5).getTitle());
                    holder.tv_p7.setText(""+objects.get(6).getTitle());
                    holder.tv_p8.setText(""+objects.get(7).getTitle());
                    holder.layout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Caidan.DataBean.NearBean s = objects.get(0);

                        }
                    });
                    holder.layout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Caidan.DataBean.NearBean s = objects.get(1);


                        }
                    });
                }

            }
        }
        // Same filling as row 0, but from the third data list with MinBean items.
        if (position==2) {
            holder.title.setText("最舒适");
            holder.tubiao.setImageResource(R.drawable.sousuo_shushi);
            final List<Caidan.DataBean.MinBean> objects = (List<Caidan.DataBean.MinBean>) getmDataList3();
            if (objects.size()>0){
                if (objects.size()>7){
                    holder.tv_p1.setText(""+objects.get(0).getTitle());
                    holder.tv_p2.setText(""+objects.get(1).getTitle());
                    holder.tv_p3.setText(""+objects.get(2).getTitle());
                    holder.tv_p4.setText(""+objects.get(3).getTitle());
                    holder.tv_p5.setText(""+objects.get(4).getTitle());
                    holder.tv_p6.setText(""+objects.get(5).getTitle());
                    holder.tv_p7.setText(""+objects.get(6).getTitle());
                    holder.tv_p8.setText(""+objects.get(7).getTitle());
                    holder.layout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Caidan.DataBean.MinBean s = objects.get(0);

                        }
                    });
                    holder.layout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Caidan.DataBean.MinBean s = objects.get(1);


                        }
                    });
                }

            }
        }
            // Any position other than 0, 1 or 2 gets the view with nothing set, so it shows either
            // the layout's defaults or a recycled row's content.
            return convertView;
        }

        /**
         * Caches the row's child views so rebinding a recycled row avoids repeated findViewById
         * calls.
         */
        public class Holder{
            ImageView tubiao;
            TextView tv_p1,tv_p2,tv_p3,tv_p4,tv_p5,tv_p6,tv_p7,tv_p8;
            TextView title;
            /**
             * The found views are cast to these declared types, so the ids in the layout must be a
             * RelativeLayout and a LinearLayout or binding throws.
             */
            RelativeLayout layout1;
            LinearLayout layout2;
        }

    }
