package unnamed;

/**
 * The title text of a widget, "title".
 */
public class TitleStyle {

    public static String getTitle(ExtraBundle extras, String def) {
        return extras.get("title", String.class, def);
    }
}
