package life.com.czc_jjq.fragment;

import android.widget.BaseAdapter;

import java.util.List;

import life.com.czc_jjq.adapter.JiuDianAdapter3;
import life.com.czc_jjq.adapter.JiuDianAdapter3sousuo;
import life.com.czc_jjq.bean.JiuDianLieBiaoxianshiBean;
import life.com.czc_jjq.bean.JiuDianLieBiaoxianshiSouSuoBean;

/**
 * Tab 2 of the hotel list (高价优先): JiuDianFragment2's list, asked for with order "3",
 * shown with JiuDianAdapter3; its keyword search (JiuDianAdapter3sousuo) answers MessageEvent id 2.
 */
public class JiuDianFragment3 extends JiuDianFragment2 {

    @Override
    protected String order() {
        return "3";
    }

    @Override
    protected int eventId() {
        return 2;
    }

    @Override
    protected BaseAdapter adapter(List<JiuDianLieBiaoxianshiBean.DataBean> data) {
        return new JiuDianAdapter3(getContext(), data);
    }

    @Override
    protected BaseAdapter adaptersousuo(List<JiuDianLieBiaoxianshiSouSuoBean.DataBean> data) {
        return new JiuDianAdapter3sousuo(getContext(), data);
    }
}
