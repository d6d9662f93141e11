package unnamed;

import java.util.Calendar;

/**
 * One day of a month: its calendar (at midnight) and its year, month (1 to 12) and day.
 */
public class CalendarDay {
    public final Calendar calendar;
    public final int year;
    public final int month;
    public final int day;

    public CalendarDay(Calendar calendar) {
        this.calendar = calendar;
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }
}
