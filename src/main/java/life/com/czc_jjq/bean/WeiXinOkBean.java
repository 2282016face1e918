package life.com.czc_jjq.bean;

/**
 * 微信账号绑定手机号的返回（QWBindMobile）。
 */
public class WeiXinOkBean {
    private int code;
    private DataBean data;
    private ThreeBean three;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public ThreeBean getThree() {
        return three;
    }

    public static class DataBean {
        private String name;
        private String user_id;

        public String getName() {
            return name;
        }

        public String getUser_id() {
            return user_id;
        }
    }

    public static class ThreeBean {
        private String headimg;

        public String getHeadimg() {
            return headimg;
        }
    }
}
