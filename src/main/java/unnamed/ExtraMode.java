package unnamed;

/**
 * The layout style of the 2x1 payment quick-start widgets, "pay_style" (0 to 4).
 */
public class ExtraMode {

    public static int getStyle(ExtraBundle extras) {
        return extras.get("pay_style", Integer.class, 0);
    }
}
