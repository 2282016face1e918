package life.com.czc_jjq.bean;

import java.util.List;

/**
 * 酒店列表的搜索结果（HotelListHome 带 keyword），与 JiuDianLieBiaoxianshiBean 同一形状。
 */
public class JiuDianLieBiaoxianshiSouSuoBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** The same hotel row as the list's. */
    public static class DataBean extends JiuDianLieBiaoxianshiBean.DataBean {
    }
}
