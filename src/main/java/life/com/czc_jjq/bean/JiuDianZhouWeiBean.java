/*
 * Holds a reply code and a list of points, each a hotel id with latitude and longitude. The
 * coordinates are strings, so they are parsed to numbers before use as map coordinates.
 */
package life.com.czc_jjq.bean;

import java.util.List;

/**
 * 附近的酒店（HomeHotelList）：地图上的标记。
 */
public class JiuDianZhouWeiBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String hotel_id;
        private String lat;
        private String lng;

        public String getHotel_id() {
            return hotel_id;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
