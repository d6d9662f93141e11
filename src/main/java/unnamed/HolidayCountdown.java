package unnamed;

import com.nlf.calendar.Holiday;

/**
 * A holiday ahead and the days left until it.
 */
public class HolidayCountdown {
    public final Holiday holiday;
    public final int days;

    public HolidayCountdown(Holiday holiday, int days) {
        this.holiday = holiday;
        this.days = days;
    }
}
