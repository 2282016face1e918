package life.com.czc_jjq.bean;

import java.util.List;

/**
 * 房间详情（ReserveHotelInfo）：picture 为轮播图片，service 为设施图片。
 */
public class YudingYeMianxiangqingBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String mobile;
        private String size;
        private String type;
        private String window;
        private String high;
        private List<String> picture;
        private List<String> service;

        public String getTitle() {
            return title;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSize() {
            return size;
        }

        public String getType() {
            return type;
        }

        public String getWindow() {
            return window;
        }

        public String getHigh() {
            return high;
        }

        public List<String> getPicture() {
            return picture;
        }

        public List<String> getService() {
            return service;
        }
    }
}
