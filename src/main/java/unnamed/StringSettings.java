package unnamed;

/**
 * The main text of a widget, "text_content".
 */
public class StringSettings {

    public static String getText(ExtraBundle extras, String def) {
        return extras.get("text_content", String.class, def);
    }
}
