package unnamed;

/**
 * The size of a calendar's small secondary text, "extra_text_size".
 */
public class ExtraSizeSetting {

    public static int get(ExtraBundle extras, int def) {
        return extras.get("extra_text_size", Integer.class, def);
    }
}
