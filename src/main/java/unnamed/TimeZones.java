package unnamed;

import java.util.TimeZone;

/**
 * The time zone a clock shows, "time_zone"; the device's by default.
 */
public class TimeZones {
    public static final String DEFAULT = TimeZone.getDefault().getID();

    public static String get(ExtraBundle extras) {
        return extras.get("time_zone", String.class, DEFAULT);
    }
}
