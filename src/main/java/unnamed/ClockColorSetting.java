package unnamed;

/**
 * The colour index of a clock's face, "clock_color_index".
 */
public class ClockColorSetting {

    public static int getColorIndex(ExtraBundle extras, int def) {
        return extras.get("clock_color_index", Integer.class, def);
    }
}
