package life.com.czc_jjq.bean;

import java.util.List;

/**
 * 过期的优惠券：cid 为类型（"1" 叠加 / "2" 折扣 / "3" 首单立减）。
 */
public class QuanBuGuoQiBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cid;
        private String price;
        private String make_time;
        private String end_time;

        public String getCid() {
            return cid;
        }

        public String getPrice() {
            return price;
        }

        public String getMake_time() {
            return make_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
