package life.com.czc_jjq.bean;

import java.util.List;

/**
 * 侧边菜单的三组排序项（max / near / min），每项一个 title。
 */
public class Caidan {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MaxBean> max;
        private List<NearBean> near;
        private List<MinBean> min;

        public List<MaxBean> getMax() {
            return max;
        }

        public List<NearBean> getNear() {
            return near;
        }

        public List<MinBean> getMin() {
            return min;
        }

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
