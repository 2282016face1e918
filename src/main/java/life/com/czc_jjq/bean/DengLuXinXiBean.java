/*
 * Holds a reply code and one user record of name, user id and mobile, all strings. With no
 * setters, these fields can be filled only by reflection, such as a JSON mapper.
 */
package life.com.czc_jjq.bean;

/**
 * 密码登录的返回（default_login）。
 */
public class DengLuXinXiBean {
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
        private String mobile;

        public String getName() {
            return name;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
