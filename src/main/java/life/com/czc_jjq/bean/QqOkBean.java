package life.com.czc_jjq.bean;

/**
 * QQ 账号绑定手机号的返回（QWBindMobile）。
 */
public class QqOkBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String user_id;
        private String headimg;

        public String getName() {
            return name;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
