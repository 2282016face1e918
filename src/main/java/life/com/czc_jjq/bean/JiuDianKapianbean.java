/*
 * Holds a reply code and one hotel: name, distance text, lowest price, address, picture, phone,
 * several descriptive strings and a list of room rows. Each room row carries its own day and night
 * prices and labels, a bed text, a type id and two ints. JiuDianXiangShaiXuanBean and
 * JiudianXiangQingyudingBean extend RoomsBean without adding anything, so a field added here also
 * appears in their rooms.
 */
package life.com.czc_jjq.bean;

import java.util.List;

/**
 * 酒店卡片（HomeCardInfo）：一个酒店和它的房间。
 */
public class JiuDianKapianbean {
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
        private String forMeLong;
        private String min_price;
        private String address;
        private String showPicture;
        private String phone;
        private String born_time;
        private String high;
        private String rooms_num;
        private String desc;
        /**
         * This is null if the reply has no rooms array, and an empty list if the array is empty.
         */
        private List<RoomsBean> rooms;

        public String getTitle() {
            return title;
        }

        public String getForMeLong() {
            return forMeLong;
        }

        public String getMin_price() {
            return min_price;
        }

        public String getAddress() {
            return address;
        }

        public String getShowPicture() {
            return showPicture;
        }

        public String getPhone() {
            return phone;
        }

        public String getBorn_time() {
            return born_time;
        }

        public String getHigh() {
            return high;
        }

        public String getRooms_num() {
            return rooms_num;
        }

        public String getDesc() {
            return desc;
        }

        public List<RoomsBean> getRooms() {
            return rooms;
        }

        public static class RoomsBean {
            private String path;
            private String title;
            private String size;
            private String minPrice;
            /**
             * Each list holds one string per label shown, and an empty list means there are no
             * labels for that period.
             */
            private List<String> labelDay;
            private List<String> labelNight;
            private String bed;
            /**
             * Day and night prices are text and are parsed before they are compared or added.
             */
            private String dayPrice;
            private String nightPrice;
            /**
             * Unlike the string fields, canLiveNow and night are ints, so they read 0 when the
             * reply leaves them out.
             */
            private int canLiveNow;
            private int night;
            private String typeid;

            public String getPath() {
                return path;
            }

            public String getTitle() {
                return title;
            }

            public String getSize() {
                return size;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public List<String> getLabelDay() {
                return labelDay;
            }

            public List<String> getLabelNight() {
                return labelNight;
            }

            public String getBed() {
                return bed;
            }

            public String getDayPrice() {
                return dayPrice;
            }

            public String getNightPrice() {
                return nightPrice;
            }

            public int getCanLiveNow() {
                return canLiveNow;
            }

            public int getNight() {
                return night;
            }

            public String getTypeid() {
                return typeid;
            }
        }
    }
}
