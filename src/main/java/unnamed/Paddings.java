package unnamed;

/**
 * The spacing of calendar cells in dp, "calendar_spacing".
 */
public class Paddings {

    public static int get(ExtraBundle extras, int def) {
        return extras.get("calendar_spacing", Integer.class, def);
    }
}
