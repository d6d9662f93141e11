package unnamed;

/**
 * The shape of a calendar's title bar, "title_shape": 0 square corners, 1 rounded.
 */
public class ShapeFeature {

    public static int getShape(ExtraBundle extras, int def) {
        return extras.get("title_shape", Integer.class, def);
    }
}
