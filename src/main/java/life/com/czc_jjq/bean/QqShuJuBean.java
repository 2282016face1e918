package life.com.czc_jjq.bean;

/**
 * QQ 登录（qq_login）已绑定手机号时的返回。
 */
public class QqShuJuBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private QqBean qq;
        private UserBean user;

        public QqBean getQq() {
            return qq;
        }

        public UserBean getUser() {
            return user;
        }

        public static class QqBean {
            private String name;
            private String q_openid;
            private String headimg;
            private String q_id;

            public String getName() {
                return name;
            }

            public String getQ_openid() {
                return q_openid;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getQ_id() {
                return q_id;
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
