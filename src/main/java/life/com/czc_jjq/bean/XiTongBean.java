package life.com.czc_jjq.bean;

import java.util.List;

/**
 * 系统消息（SystemNews）。
 */
public class XiTongBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String time;
        private String title;
        private String text;

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }
    }
}
