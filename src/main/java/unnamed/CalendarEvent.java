package unnamed;

/**
 * An event of the device's calendar as the calendar widgets list it: its title and its time of
 * day ("09:00 - 10:30", or the all-day text).
 */
public class CalendarEvent {
    private final String title;
    private final String time;

    public CalendarEvent(String title, String time) {
        this.title = title;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
