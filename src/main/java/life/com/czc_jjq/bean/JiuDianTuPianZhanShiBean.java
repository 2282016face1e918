/*
 * Holds a reply code and picture entries. TuPianAdapter4 adds the image host's address in front of
 * each path to load the picture, and passes the bare path on a tap.
 */
package life.com.czc_jjq.bean;

import java.util.List;

/**
 * 酒店图片（HotelPicture）：每张图片的路径（/Public/ 之后的部分）。
 */
public class JiuDianTuPianZhanShiBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
