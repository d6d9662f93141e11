package unnamed;

/**
 * The second (right) part of the site-logo text, "right_text".
 */
public class RightTextSource {

    public static String readText(ExtraBundle extras) {
        return extras.get("right_text", String.class, "Logo");
    }
}
