package unnamed;

/**
 * Whether the square music widget shows its next button, "show_next_btn".
 */
public class NextButtonOption {

    public static boolean isEnabled(ExtraBundle extras, boolean def) {
        return extras.get("show_next_btn", Boolean.class, def);
    }
}
