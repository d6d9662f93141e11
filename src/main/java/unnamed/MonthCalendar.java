package unnamed;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The days of a month laid out in weeks, and the lunar text of a day.
 */
public class MonthCalendar {

    /**
     * The days of the month (1 to 12), led by null entries for the weekdays before the 1st; a
     * start flag of 1 puts Monday first, 0 Sunday.
     */
    public List<CalendarDay> getDays(int year, int month, int startFlag) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int firstColumn = (calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY - startFlag + 7) % 7;
        List<CalendarDay> days = new ArrayList<>();
        for (int i = 0; i < firstColumn; i++) {
            days.add(null);
        }
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= count; day++) {
            Calendar date = (Calendar) calendar.clone();
            date.set(Calendar.DAY_OF_MONTH, day);
            days.add(new CalendarDay(date));
        }
        return days;
    }

    /**
     * The text under a day: a lunar or solar festival, else the solar term, else the lunar month
     * on its first day and the lunar day otherwise.
     */
    public String getLunarText(int year, int month, int day) {
        Solar solar = Solar.fromYmd(year, month, day);
        Lunar lunar = solar.getLunar();
        if (!lunar.getFestivals().isEmpty()) {
            return lunar.getFestivals().get(0);
        }
        if (!solar.getFestivals().isEmpty()) {
            return solar.getFestivals().get(0);
        }
        if (!lunar.getJieQi().isEmpty()) {
            return lunar.getJieQi();
        }
        if (lunar.getDay() == 1) {
            return lunar.getMonthInChinese() + "月";
        }
        return lunar.getDayInChinese();
    }
}
