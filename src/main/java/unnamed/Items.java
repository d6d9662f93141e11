package unnamed;

/**
 * Shapes of the items the widgets keep in lists.
 */
public class Items {

    /**
     * An item with an id that stays the same while it is edited.
     */
    public interface Identifiable<K> {
        K getId();
    }
}
