package unnamed;

/**
 * The vertical padding of a list row's title in dp, "item_padding".
 */
public class ItemPaddingOption {

    public static int get(ExtraBundle extras, int def) {
        return extras.get("item_padding", Integer.class, def);
    }
}
