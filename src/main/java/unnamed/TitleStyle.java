package unnamed;

/**
 * The title a widget shows in its header, "title".
 */
public class TitleStyle {

    public static String getTitle(ExtraBundle extras, String def) {
        return extras.get("title", String.class, def);
    }
}
