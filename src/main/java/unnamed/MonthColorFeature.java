package unnamed;

/**
 * The colour of a calendar's big month number, "month_color" (RGB) with "month_alpha".
 */
public class MonthColorFeature {

    public static int getColor(ExtraBundle extras, int rgb, int alpha) {
        return extras.get("month_alpha", Integer.class, alpha) << 24
                | (extras.get("month_color", Integer.class, rgb) & 0xFFFFFF);
    }
}
