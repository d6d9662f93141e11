package unnamed;

/**
 * The chat widget's right (own) bubble colour: an RGB under "right_bubble_color" and its alpha under "right_bubble_alpha".
 */
public class ExtraRightBubbleColor {

    public static int get(ExtraBundle extras, int rgb, int alpha) {
        return (extras.get("right_bubble_alpha", Integer.class, alpha) & 0xFF) << 24
                | (extras.get("right_bubble_color", Integer.class, rgb) & 0xFFFFFF);
    }
}
