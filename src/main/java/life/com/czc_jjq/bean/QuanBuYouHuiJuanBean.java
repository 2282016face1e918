package life.com.czc_jjq.bean;

import java.util.List;

/**
 * 优惠券（CouponList）：coupon 为普通券，stack 为叠加券；ic_checkbox 是叠加券在本机的选中状态。
 */
public class QuanBuYouHuiJuanBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CouponBean> coupon;
        private List<StackBean> stack;

        public List<CouponBean> getCoupon() {
            return coupon;
        }

        public List<StackBean> getStack() {
            return stack;
        }

        public static class CouponBean {
            private String id;
            private String cid;
            private String price;
            private String make_time;
            private String end_time;

            public String getId() {
                return id;
            }

            public String getCid() {
                return cid;
            }

            public String getPrice() {
                return price;
            }

            public String getMake_time() {
                return make_time;
            }

            public String getEnd_time() {
                return end_time;
            }
        }

        public static class StackBean {
            private String id;
            private String price;
            private boolean ic_checkbox;

            public String getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public boolean getIc_checkbox() {
                return ic_checkbox;
            }

            public void setIc_checkbox(boolean ic_checkbox) {
                this.ic_checkbox = ic_checkbox;
            }
        }
    }
}
