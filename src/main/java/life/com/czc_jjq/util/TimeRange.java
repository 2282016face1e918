/*
 * Holds the start and end of a time span; Common treats both ends as included when it decides
 * which days and whole hours the booking wheels list.
 */
package life.com.czc_jjq.util;

import java.util.Date;

/**
 * 可选时间的范围：从 start_time 到 end_time。
 */
public class TimeRange {

    private Date start_time;
    private Date end_time;

    public Date getStart_time() {
        return start_time;
    }

    public void setStart_time(Date start_time) {
        this.start_time = start_time;
    }

    public Date getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Date end_time) {
        this.end_time = end_time;
    }
}
