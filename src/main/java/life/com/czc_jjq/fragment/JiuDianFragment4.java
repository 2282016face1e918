package life.com.czc_jjq.fragment;

import android.widget.BaseAdapter;

import java.util.List;

import life.com.czc_jjq.adapter.JiuDianAdapter4;
import life.com.czc_jjq.adapter.JiuDianAdapter4sousuo;
import life.com.czc_jjq.bean.JiuDianLieBiaoxianshiBean;
import life.com.czc_jjq.bean.JiuDianLieBiaoxianshiSouSuoBean;

/**
 * Tab 3 of the hotel list (智能排序): JiuDianFragment2's list, asked for with order "4",
 * shown with JiuDianAdapter4; its keyword search (JiuDianAdapter4sousuo) answers MessageEvent id 3.
 */
public class JiuDianFragment4 extends JiuDianFragment2 {

    @Override
    protected String order() {
        return "4";
    }

    @Override
    protected int eventId() {
        return 3;
    }

    @Override
    protected BaseAdapter adapter(List<JiuDianLieBiaoxianshiBean.DataBean> data) {
        return new JiuDianAdapter4(getContext(), data);
    }

    @Override
    protected BaseAdapter adaptersousuo(List<JiuDianLieBiaoxianshiSouSuoBean.DataBean> data) {
        return new JiuDianAdapter4sousuo(getContext(), data);
    }
}
