package unnamed;

/**
 * The background image index of the payment quick-start widgets, "pay_bg_index" (see PayBackgrounds).
 */
public class BackgroundOption {

    public static int getBackgroundIndex(ExtraBundle extras, int def) {
        return extras.get("pay_bg_index", Integer.class, def);
    }
}
