package life.com.czc_jjq.bean;

/**
 * 调用方只用到 DataBean 这个类型（一个未使用的字段）。
 */
public class YouHuiJuanBean {

    public static class DataBean {
    }
}
