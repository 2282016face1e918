/*
 * Holds a reply code and a list of rooms. Its room type extends the hotel card's room row and adds
 * nothing, so every room getter of JiuDianKapianbean works here.
 */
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

        /** The same room row as the hotel card's. */
        public static class RoomsBean extends JiuDianKapianbean.DataBean.RoomsBean {
        }
    }
}
