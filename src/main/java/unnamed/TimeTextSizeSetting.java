package unnamed;

/**
 * The size of a clock's digits in sp, "time_text_size".
 */
public class TimeTextSizeSetting {

    public static int get(ExtraBundle extras, int def) {
        return extras.get("time_text_size", Integer.class, def);
    }
}
