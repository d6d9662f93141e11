package unnamed;

/**
 * The index of a widget's background image, "bg_index".
 */
public class BackgroundOption {

    public static int getBackgroundIndex(ExtraBundle extras, int def) {
        return extras.get("bg_index", Integer.class, def);
    }
}
