/*
 * Holds a reply code and two page addresses under the one-letter keys x and w. Both are plain
 * strings that nothing here checks.
 */
package life.com.czc_jjq.bean;

/**
 * H5 地址（GetH5List）：x 为用户协议页，w 为订单分享页。
 */
public class FenXiangBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String x;
        private String w;

        public String getX() {
            return x;
        }

        public String getW() {
            return w;
        }
    }
}
