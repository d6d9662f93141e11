package unnamed;

/**
 * Whether a widget's summary scrolls as a marquee, "marquee".
 */
public class MarqueeSetting {

    public static boolean get(ExtraBundle extras, boolean def) {
        return extras.get("marquee", Boolean.class, def);
    }
}
