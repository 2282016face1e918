/*
 * Uses XiaoXiFragment1's fetch-and-show flow for activity messages, with its own endpoint, empty
 * text, HuoDongBean parsing and HuoDongAdapter.
 */
package life.com.czc_jjq.fragment;

import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import life.com.czc_jjq.adapter.HuoDongAdapter;
import life.com.czc_jjq.bean.HuoDongBean;
import life.com.czc_jjq.util.URLConstants;

//消息中心（MyXiaoXiActivity）的活动消息页：XiaoXiFragment1 的列表，换成活动消息
public class XiaoXiFragment2 extends XiaoXiFragment1 {

    @Override
    protected String kongWenzi() {
        return "暂无活动消息";
    }

    @Override
    protected String url() {
        return URLConstants.HUODONG_XIAOXI;
    }

    /**
     * This is the parent's parse with HuoDongBean: malformed JSON or a code other than 1 returns
     * false, which leads to the failure toast; otherwise mData holds the HuoDongBean data.
     */
    @Override
    protected boolean duShuju(String string) {
        Gson gson = new Gson();
        HuoDongBean rootBean = null;
        try {
            rootBean = gson.fromJson(string, HuoDongBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (rootBean != null && rootBean.getCode() == 1) {
            mData = rootBean.getData();
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ListAdapter adapter(List<?> data) {
        // The cast relies on duShuju above having put HuoDongBean.DataBean elements into mData.
        return new HuoDongAdapter(getActivity(), (List<HuoDongBean.DataBean>) data);
    }
}
