/*
 * Holds a reply code and the profile: sex, birth time, job, a state string and a nested record of
 * name and card number. All values are strings that can be read only through getters.
 */
package life.com.czc_jjq.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 个人资料（SettingMe）："true" 为实名认证状态（"0"/"1"/"2"/"3"），userinfo 为实名信息。
 */
public class GerenZiliaoBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The JSON key "true" is a Java keyword and cannot be a field name, so Gson maps it onto
         * renzheng. The value is a string, so callers compare it with "1", not with the number 1.
         */
        @SerializedName("true")
        private String renzheng;
        private String sex;
        private String birth_time;
        private String job;
        private UserinfoBean userinfo;

        public String getRenzheng() {
            return renzheng;
        }

        public String getSex() {
            return sex;
        }

        public String getBirth_time() {
            return birth_time;
        }

        public String getJob() {
            return job;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class UserinfoBean {
            private String name;
            private String card_no;

            public String getName() {
                return name;
            }

            public String getCard_no() {
                return card_no;
            }
        }
    }
}
