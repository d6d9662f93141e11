package unnamed;

/**
 * The colour index of a clock's face, "clock_color_index".
 */
public class OffsetHelper {

    public static int getOffset(ExtraBundle extras, int def) {
        return extras.get("clock_color_index", Integer.class, def);
    }
}
