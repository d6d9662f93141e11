package unnamed;

/**
 * The chat widget's left (incoming) bubble colour: an RGB under "left_bubble_color" and its alpha under "left_bubble_alpha".
 */
public class ExtraLeftBubbleColor {

    public static int get(ExtraBundle extras, int rgb, int alpha) {
        return (extras.get("left_bubble_alpha", Integer.class, alpha) & 0xFF) << 24
                | (extras.get("left_bubble_color", Integer.class, rgb) & 0xFFFFFF);
    }
}
