package unnamed;

/**
 * Whether a to-do is deleted instead of marked done when it is checked, "delete_on_done".
 */
public class DeleteOnDoneStyle {

    public static boolean isEnabled(ExtraBundle extras, boolean def) {
        return extras.get("delete_on_done", Boolean.class, def);
    }
}
