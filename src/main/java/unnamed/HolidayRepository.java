package unnamed;

import com.nlf.calendar.Holiday;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.HolidayUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * The public holidays of the year: New Year, Spring Festival, Qingming, Labour Day, Dragon Boat,
 * Mid-Autumn and National Day, dated by the solar and lunar calendars.
 */
public class HolidayRepository {

    /**
     * This year's holidays from today on, the nearest first, with the days left until each.
     */
    public List<HolidayCountdown> getUpcomingHolidays() {
        Calendar today = Calendar.getInstance();
        Solar todaySolar = Solar.fromYmd(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        int year = todaySolar.getYear();
        Solar[] days = {
                Solar.fromYmd(year, 1, 1),
                Lunar.fromYmd(year, 1, 1).getSolar(),
                qingming(year),
                Solar.fromYmd(year, 5, 1),
                Lunar.fromYmd(year, 5, 5).getSolar(),
                Lunar.fromYmd(year, 8, 15).getSolar(),
                Solar.fromYmd(year, 10, 1)
        };
        List<HolidayCountdown> holidays = new ArrayList<>();
        for (int i = 0; i < days.length; i++) {
            int left = days[i].subtract(todaySolar);
            if (left >= 0) {
                String day = days[i].toYmd();
                holidays.add(new HolidayCountdown(new Holiday(day, HolidayUtil.NAMES[i], false, day), left));
            }
        }
        holidays.sort(Comparator.comparingInt(holiday -> holiday.days));
        return holidays;
    }

    private static Solar qingming(int year) {
        for (int day = 3; day <= 6; day++) {
            Solar solar = Solar.fromYmd(year, 4, day);
            if ("清明".equals(solar.getLunar().getJieQi())) {
                return solar;
            }
        }
        return Solar.fromYmd(year, 4, 5);
    }
}
