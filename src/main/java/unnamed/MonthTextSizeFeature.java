package unnamed;

/**
 * The size of a calendar's month text, "month_text_size".
 */
public class MonthTextSizeFeature {

    public static int getSize(ExtraBundle extras, int def) {
        return extras.get("month_text_size", Integer.class, def);
    }
}
