/*
 * Shows three fixed sample entries, each a price with a start and an end place, in a ListView
 * through Buy_Message_Adapter. ButterKnife binds the list and the back-image click, which closes
 * the screen.
 */
package life.com.czc_jjq.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import life.com.czc_jjq.Buy_Message_Adapter;
import life.com.czc_jjq.R;
import life.com.czc_jjq.bean.Life_MSG3;

public class Orders_Actvity extends AppCompatActivity {

    @BindView(R.id.lv_lv) ListView LV;
    List<Life_MSG3> life_msgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_2_message_);
        // Binding must follow setContentView so ButterKnife can find lv_lv; the bound field cannot
        // be private.
        ButterKnife.bind(this);
        life_msgs = new ArrayList<Life_MSG3>();
        life_msgs.add(new Life_MSG3("60元", "沙河地铁站", "沙河高教园"));
        life_msgs.add(new Life_MSG3("70元", "北京西站", "北京南站"));
        life_msgs.add(new Life_MSG3("80元", "天安门", "地安门"));

        Buy_Message_Adapter meir_adapter = new Buy_Message_Adapter();
        LV.setAdapter(meir_adapter);
        // The list holds three items at this point, so addItem runs.
        if (life_msgs.size() > 0) {
            meir_adapter.addItem(life_msgs);
        }

    }

    /**
     * ButterKnife wires taps on the view with id img to this method.
     */
    @OnClick(R.id.img) public void onClick() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
