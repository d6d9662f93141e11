package unnamed;

/**
 * Whether the chip counter shows its up and down buttons, "count_buttons". With them on, a chip
 * tap opens the widget's page and a head tap resets the count; off, those taps count up and down.
 */
public class CountButtonsSetting {

    public static boolean get(ExtraBundle extras, boolean def) {
        return extras.get("count_buttons", Boolean.class, def);
    }
}
