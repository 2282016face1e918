/*
 * Holds a reply code and a list of entries. ChangLianxiAdapter reads each entry's getName and
 * getMobile when it fills a row.
 */
package life.com.czc_jjq.bean;

import java.util.List;

/**
 * 常用联系人列表（GetUsuallyMan）。
 */
public class ChangLianXIzhanshiBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String mobile;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
