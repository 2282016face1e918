/*
 * Builds the texts of the quick-booking wheels from a TimeRange. buildDays walks forward from the
 * start day, for at most three days, and keeps only the days that have a whole hour in range. Hour
 * lists come from hoursOfDay for a day that parseDay recovers from a day item's text.
 * buildHoursByDay uses the day wheel's current selection and falls back to the first day when
 * nothing is selected, and the duration list is always 2 to 12 hours.
 */
package life.wheelview;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import life.com.czc_jjq.util.TimeRange;

/**
 * 快速订房三个滚轮的内容，文字格式与 YiJianDingFangActivity 的解析一致：
 * 日期 "今天yyyy-MM-dd" / "明天yyyy-MM-dd"（两个字 + 日期）；入住时间 "H:00入住"（整点，小时不补零）；
 * 时长 "N时"（N 为小时数，2 到 12）。
 * 入住时间取范围内的整点：第一天从开始时间之后（含）的第一个整点起，最后一天到结束时间之前（含）的最后一个整点止；
 * 没有可选整点的日子不列出。
 */
public class Common {

    /**
     * The names go by position counted from the start day, not from the current date, and their
     * count caps the day list at three.
     */
    private static final String[] DAY_NAMES = {"今天", "明天", "后天"};
    private static final int MIN_HOURS = 2;
    private static final int MAX_HOURS = 12;

    /*** 日期滚轮*/
    public static List<String> buildDays(TimeRange timeRange) {
        List<String> days = new ArrayList<String>();
        Calendar day = dayStart(timeRange.getStart_time());
        Date end = timeRange.getEnd_time();
        int index = 0;
        // A skipped day still uses up its name: if the range starts at 23:30, the first day has no
        // whole hour in range, so the list begins with 明天.
        while (!day.getTime().after(end) && index < DAY_NAMES.length) {
            if (!hoursOfDay(day, timeRange).isEmpty()) {
                days.add(DAY_NAMES[index] + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()));
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
            index++;
        }
        return days;
    }

    /*** 入住时间滚轮：日期滚轮第一项那天的整点*/
    public static List<String> buildHourListStart(TimeRange timeRange) {
        List<String> days = buildDays(timeRange);
        if (days.isEmpty()) {
            return new ArrayList<String>();
        }
        // The day is recovered by parsing the item's text back, so the text must stay in the "two
        // characters + yyyy-MM-dd" form.
        return hoursOfDay(parseDay(days.get(0)), timeRange);
    }

    /*** 时长滚轮*/
    public static List<String> buildMinuteListStart(TimeRange timeRange) {
        List<String> hours = new ArrayList<String>();
        for (int i = MIN_HOURS; i <= MAX_HOURS; i++) {
            hours.add(i + "时");
        }
        return hours;
    }

    /*** 入住时间滚轮：日期滚轮当前所选那天的整点*/
    public static List<String> buildHoursByDay(WheelView wvDay, TimeRange timeRange) {
        String selected = wvDay.getSelectedItem();
        // getSelectedItem is null only when the day wheel has no items.
        if (selected == null) {
            return buildHourListStart(timeRange);
        }
        return hoursOfDay(parseDay(selected), timeRange);
    }

    /*** 时长滚轮：与所选日期、入住时间无关，总是 2 到 12 小时*/
    public static List<String> buildMinutesByDayHour(WheelView wvDay, WheelView wvHour, TimeRange timeRange) {
        return buildMinuteListStart(timeRange);
    }

    private static List<String> hoursOfDay(Calendar day, TimeRange timeRange) {
        List<String> hours = new ArrayList<String>();
        Date start = timeRange.getStart_time();
        Date end = timeRange.getEnd_time();
        // Example: for a range from 9:30 on one day to 18:00 on the next, the first day lists
        // 10:00 to 23:00 and the second lists 0:00 to 18:00, since both ends are included.
        for (int h = 0; h < 24; h++) {
            // Cloning keeps day at midnight, so each hour is set on the same base day.
            Calendar c = (Calendar) day.clone();
            c.set(Calendar.HOUR_OF_DAY, h);
            if (!c.getTime().before(start) && !c.getTime().after(end)) {
                hours.add(h + ":00入住");
            }
        }
        return hours;
    }

    private static Calendar dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Clearing everything below the day lets buildDays compare and step whole days starting
        // from midnight.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /*** "今天yyyy-MM-dd" → 那天 0 点*/
    private static Calendar parseDay(String dayItem) {
        Calendar c = Calendar.getInstance();
        try {
            // substring(2) drops the two-character name before parsing; if parsing fails, c keeps
            // the current time, so the result falls back to today at 0:00.
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(dayItem.substring(2)));
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return dayStart(c.getTime());
    }
}
