/*
 * Holds a reply code and one order's detail: hotel id, picture path, name, address, contact
 * numbers, room type, stay text, guest, prices and state. Prices appear in two places: a top-level
 * price, and inside orderInfo a room price and a deposit, each one level deeper under its own
 * price field. All values are strings except redShow, which is an int.
 */
package life.com.czc_jjq.bean;

/**
 * 订单详情（OrderInfo）：duration 为秒数；orderInfo 为房费和押金；redShow 为 1 / 0。
 */
public class JiuDianDingdanzhanshiBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_id;
        private String hotel_id;
        private String path;
        private String title;
        private String address;
        private String mobile;
        private String tname;
        /**
         * Parse this string before use; for example, "10800" is three hours.
         */
        private String duration;
        private String beginstr;
        private String endstr;
        private String live_user;
        private String phone;
        private String timestr;
        /**
         * The room price takes three steps to read, getOrderInfo().getRoomprice().getPrice(), and
         * each step is null if that object is missing from the reply.
         */
        private OrderInfoBean orderInfo;
        private String price;
        /**
         * As an int, this field reads 0 when the reply leaves it out, which is the same value as
         * the shown 0 case.
         */
        private int redShow;
        private String status;
        private String livenumstr;

        public String getOrder_id() {
            return order_id;
        }

        public String getHotel_id() {
            return hotel_id;
        }

        public String getPath() {
            return path;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTname() {
            return tname;
        }

        public String getDuration() {
            return duration;
        }

        public String getBeginstr() {
            return beginstr;
        }

        public String getEndstr() {
            return endstr;
        }

        public String getLive_user() {
            return live_user;
        }

        public String getPhone() {
            return phone;
        }

        public String getTimestr() {
            return timestr;
        }

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public String getPrice() {
            return price;
        }

        public int getRedShow() {
            return redShow;
        }

        public String getStatus() {
            return status;
        }

        public String getLivenumstr() {
            return livenumstr;
        }

        public static class OrderInfoBean {
            private RoompriceBean roomprice;
            private YajinBean yajin;

            public RoompriceBean getRoomprice() {
                return roomprice;
            }

            public YajinBean getYajin() {
                return yajin;
            }

            public static class RoompriceBean {
                private String price;

                public String getPrice() {
                    return price;
                }
            }

            /**
             * The deposit has the same shape as the room price, so the two are read the same way.
             */
            public static class YajinBean {
                private String price;

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
