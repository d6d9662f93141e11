package unnamed;

/**
 * The first (left) part of the site-logo text, "left_text".
 */
public class LeftTextSource {

    public static String readText(ExtraBundle extras) {
        return extras.get("left_text", String.class, "某站");
    }
}
