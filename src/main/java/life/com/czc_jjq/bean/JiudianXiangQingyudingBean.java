package life.com.czc_jjq.bean;

import java.util.List;

/**
 * 酒店详情（HotelInfo）：酒店信息、图片、设施图和可预订的房间。
 */
public class JiudianXiangQingyudingBean {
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
        private String address;
        private String phone;
        private List<List<String>> showPicture;
        private List<String> service;
        private List<RoomsBean> rooms;

        public String getTitle() {
            return title;
        }

        public String getForMeLong() {
            return forMeLong;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        /** Picture paths grouped into rows of one to three (GeneralAdapter). */
        public List<List<String>> getShowPicture() {
            return showPicture;
        }

        /** Facility picture paths, shown as tu1..tu12 on XiangQingActivity1. */
        public List<String> getService() {
            return service;
        }

        public List<RoomsBean> getRooms() {
            return rooms;
        }

        public static class RoomsBean {
            private String path;
            private String title;
            private String size;
            private String minPrice;
            private List<String> labelDay;
            private List<String> labelNight;
            private String bed;
            private String dayPrice;
            private String nightPrice;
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
