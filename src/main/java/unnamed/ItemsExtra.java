package unnamed;

/**
 * The chosen quick-start items, "quick_start_items": their ids, comma separated (see QuickStartItems).
 */
public class ItemsExtra {

    public static String get(ExtraBundle extras) {
        return extras.get("quick_start_items", String.class, "");
    }
}
