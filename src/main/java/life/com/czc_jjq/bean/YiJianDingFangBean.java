package life.com.czc_jjq.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 快速订房（OneForAll）：每项一个酒店，"long" 为距离。
 */
public class YiJianDingFangBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String hid;
        @SerializedName("long")
        private String longX;
        private String cost_price;
        private HotelBean hotel;

        public String getHid() {
            return hid;
        }

        public String getLongX() {
            return longX;
        }

        public String getCost_price() {
            return cost_price;
        }

        public HotelBean getHotel() {
            return hotel;
        }

        public static class HotelBean {
            private String pic;
            private String type;
            private String title;
            private String address;
            private String price;
            private List<String> label;
            private String typeid;

            public String getPic() {
                return pic;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getAddress() {
                return address;
            }

            public String getPrice() {
                return price;
            }

            public List<String> getLabel() {
                return label;
            }

            public String getTypeid() {
                return typeid;
            }
        }
    }
}
