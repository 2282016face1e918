package life.com.czc_jjq.bean;

import java.util.List;

/**
 * 按时间筛选后的酒店房间。
 */
public class JiuDianXiangShaiXuanBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RoomsBean> rooms;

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
