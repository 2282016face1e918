package life.com.czc_jjq.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import java.util.List;

/**
 * 三级联动的一天：day 显示在选择器上，today（第一天）或 tomorrow（第二天）为各开始时间和可选时长。
 */
public class SanJiliandongBean implements IPickerViewData {
    private String day;
    private List<TodayBean> today;
    private List<TodayBean> tomorrow;

    public List<TodayBean> getToday() {
        return today;
    }

    public List<TodayBean> getTomorrow() {
        return tomorrow;
    }

    @Override
    public String getPickerViewText() {
        return day;
    }

    public static class TodayBean {
        private String begin;
        private List<String> hours;

        public String getBegin() {
            return begin;
        }

        public List<String> getHours() {
            return hours;
        }
    }
}
