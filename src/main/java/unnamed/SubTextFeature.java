package unnamed;

/**
 * Whether calendar cells show the lunar (sub) text under the day, "calendar_sub_text".
 */
public class SubTextFeature {

    public static boolean isEnabled(ExtraBundle extras, boolean def) {
        return extras.get("calendar_sub_text", Boolean.class, def);
    }
}
