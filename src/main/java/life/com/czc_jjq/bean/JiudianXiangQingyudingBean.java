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

        /** The same room row as the hotel card's. */
        public static class RoomsBean extends JiuDianKapianbean.DataBean.RoomsBean {
        }
    }
}
