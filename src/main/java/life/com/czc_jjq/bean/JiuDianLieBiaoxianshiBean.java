/*
 * Holds a reply code and a list of hotel rows, each with an id, coordinates, picture, name,
 * distance, address, two prices and labels. Rows of JiuDianLieBiaoxianshiSouSuoBean extend this
 * row, so the list and its search results share these getters.
 */
package life.com.czc_jjq.bean;

import java.util.List;

/**
 * 酒店列表（HotelListHome）。
 */
public class JiuDianLieBiaoxianshiBean {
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
        /**
         * Coordinates come as strings and are parsed, for example with Double.parseDouble, before
         * they are used as numbers.
         */
        private String lat;
        private String lng;
        private String pic;
        private String title;
        private String forMeLong;
        private String address;
        /**
         * Both prices are text, so they are parsed to numbers before they are compared.
         */
        private String min_price;
        private String cost_price;
        private List<String> label;

        public String getHotel_id() {
            return hotel_id;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getForMeLong() {
            return forMeLong;
        }

        public String getAddress() {
            return address;
        }

        public String getMin_price() {
            return min_price;
        }

        public String getCost_price() {
            return cost_price;
        }

        public List<String> getLabel() {
            return label;
        }
    }
}
