package life.com.czc_jjq.bean;

/**
 * 微信登录（wechat_login）已绑定手机号时的返回。
 */
public class WxShuJuBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private WxBean wx;
        private UserBean user;

        public WxBean getWx() {
            return wx;
        }

        public UserBean getUser() {
            return user;
        }

        public static class WxBean {
            private String name;
            private String wx_openid;
            private String headimg;
            private String w_id;

            public String getName() {
                return name;
            }

            public String getWx_openid() {
                return wx_openid;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getW_id() {
                return w_id;
            }
        }

        public static class UserBean {
            private String mobile;

            public String getMobile() {
                return mobile;
            }
        }
    }
}
