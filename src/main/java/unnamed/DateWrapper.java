package unnamed;

import com.nlf.calendar.Lunar;

import java.util.Date;

/**
 * The lunar year of a date as text, such as 甲辰龙年.
 */
public class DateWrapper {
    private final Date date;

    public DateWrapper(Date date) {
        this.date = date;
    }

    public String format() {
        Lunar lunar = new Lunar(date);
        return lunar.getYearInGanZhi() + lunar.getYearShengXiao() + "年";
    }
}
