/*
 * Holds a reply code and a list of order rows. Every row value is a string except the two
 * countdown parts, which are ints, so a reply that leaves them out reads as 0, not null.
 */
package life.com.czc_jjq.bean;

import java.util.List;

/**
 * 订单列表（OrderList）的一行：duration 为秒数；status 为订单状态；overtimefen / overtimemiao 为待支付剩余的分、秒。
 */
public class DingdanZhanshiBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String oid;
        private String order_id;
        private String hotel_id;
        private String title;
        private String pic;
        private String begin;
        private String end;
        /**
         * Callers parse this string before any arithmetic; for example, "7200" is two hours.
         */
        private String duration;
        private String tname;
        /**
         * The price is text and is parsed before any arithmetic.
         */
        private String price;
        private String status;
        /**
         * With overtimefen 4 and overtimemiao 30, the time left is 4 min 30 s, which is 270
         * seconds in total.
         */
        private int overtimefen;
        private int overtimemiao;
        private String livenumstr;

        public String getOid() {
            return oid;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getHotel_id() {
            return hotel_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getBegin() {
            return begin;
        }

        public String getEnd() {
            return end;
        }

        public String getDuration() {
            return duration;
        }

        public String getTname() {
            return tname;
        }

        public String getPrice() {
            return price;
        }

        public String getStatus() {
            return status;
        }

        public int getOvertimefen() {
            return overtimefen;
        }

        public int getOvertimemiao() {
            return overtimemiao;
        }

        public String getLivenumstr() {
            return livenumstr;
        }
    }
}
