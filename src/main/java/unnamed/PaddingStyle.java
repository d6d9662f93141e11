package unnamed;

/**
 * The padding of a widget's root layout in pixels, "parent_padding".
 */
public class PaddingStyle {

    public static int getValue(ExtraBundle extras, int def) {
        return extras.get("parent_padding", Integer.class, def);
    }
}
