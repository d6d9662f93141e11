package unnamed;

/**
 * The chosen horoscope sign of a widget, "constellation_name"; null when unset.
 */
public class ConstellationPrefs {

    public static String getConstellationName(ExtraBundle extras) {
        return extras.get("constellation_name", String.class, null);
    }
}
