package life.com.czc_jjq.bean;

/**
 * 预订页（Hotel/reserve）的房间和价格：title 酒店名，tname 房型，beginstr / endstr 入住、离店时间（显示用），
 * price 房费，yajin 押金。XiangQingJiuDianAdapter2 另有一个未使用的 DataBean 字段。
 */
public class YuDingJiuDianBean {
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
        private String tname;
        private String beginstr;
        private String endstr;
        private String price;
        private String yajin;

        public String getTitle() {
            return title;
        }

        public String getTname() {
            return tname;
        }

        public String getBeginstr() {
            return beginstr;
        }

        public String getEndstr() {
            return endstr;
        }

        public String getPrice() {
            return price;
        }

        public String getYajin() {
            return yajin;
        }
    }
}
