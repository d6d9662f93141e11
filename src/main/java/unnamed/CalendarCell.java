package unnamed;

/**
 * One cell of a month grid: the day's number as id, its sub text (lunar day, festival or solar
 * term), the day's time, and whether it is a day of the month (padding cells are not).
 */
public class CalendarCell {
    public final String id;
    public final String text;
    public final long timeMillis;
    public final int color;
    public final boolean enabled;

    public CalendarCell(String id, String text, long timeMillis, int color, boolean enabled) {
        this.id = id;
        this.text = text;
        this.timeMillis = timeMillis;
        this.color = color;
        this.enabled = enabled;
    }
}
