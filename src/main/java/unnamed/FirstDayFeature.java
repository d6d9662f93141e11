package unnamed;

/**
 * The week start of calendars, "week_start_monday": true puts Monday first, false Sunday.
 */
public class FirstDayFeature {

    public static boolean isMondayFirst(ExtraBundle extras, boolean def) {
        return extras.get("week_start_monday", Boolean.class, def);
    }
}
