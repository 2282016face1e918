/*
 * Holds a reply code and a list of activity entries, each with a title, a description and a path.
 * All are strings with getters only, and nothing here checks or trims them.
 */
package life.com.czc_jjq.bean;

import java.util.List;

/**
 * 活动消息（ActivityNews）。
 */
public class HuoDongBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String desc;
        private String path;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getPath() {
            return path;
        }
    }
}
