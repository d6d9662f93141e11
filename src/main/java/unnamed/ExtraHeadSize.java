package unnamed;

/**
 * The chat widget's head (avatar) size in dp, "head_size".
 */
public class ExtraHeadSize {

    public static int get(ExtraBundle extras, int def) {
        return extras.get("head_size", Integer.class, def);
    }
}
