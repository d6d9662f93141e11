package unnamed;

/**
 * The chat widget's left (incoming) message text colour: an RGB under "left_text_color" and its alpha under "left_text_alpha".
 */
public class LeftTextColorSetting {

    public static int get(ExtraBundle extras, int rgb, int alpha) {
        return (extras.get("left_text_alpha", Integer.class, alpha) & 0xFF) << 24
                | (extras.get("left_text_color", Integer.class, rgb) & 0xFFFFFF);
    }
}
