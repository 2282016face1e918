/*
 * Caidan and DataBean hold no fields. Each of the three inner types holds one title, which can be
 * read only through its getter and set only by reflection.
 */
package life.com.czc_jjq.bean;

/**
 * 侧边菜单的三组排序项（max / near / min），每项一个 title。
 */
public class Caidan {

    public static class DataBean {

        public static class MaxBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }

        public static class NearBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }

        public static class MinBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
