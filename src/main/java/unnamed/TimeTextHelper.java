package unnamed;

/**
 * The time pattern of a clock, "clock_format_second"; "HH:mm" by default.
 */
public class TimeTextHelper {

    public static String getTime(ExtraBundle extras) {
        return extras.get("clock_format_second", String.class, "HH:mm");
    }
}
