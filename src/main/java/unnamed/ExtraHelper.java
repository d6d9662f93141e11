package unnamed;

/**
 * The web page a widget shows, "string_0".
 */
public class ExtraHelper {

    public static String getUrl(ExtraBundle extras, String def) {
        return extras.getValue("string_0", String.class, def);
    }
}
