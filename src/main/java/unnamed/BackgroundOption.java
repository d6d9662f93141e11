package unnamed;

/**
 * The index of the background (colour) chosen from the app's set, "bg_index".
 */
public class BackgroundOption {

    public static int getBackgroundIndex(ExtraBundle extras, int def) {
        return extras.get("bg_index", Integer.class, def);
    }
}
