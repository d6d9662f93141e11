package unnamed;

/**
 * The text of the check-in widget's header, "check_in_text".
 */
public class CheckInTextSetting {

    public static String get(ExtraBundle extras, String def) {
        return extras.get("check_in_text", String.class, def);
    }
}
