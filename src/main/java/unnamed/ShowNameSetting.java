package unnamed;

/**
 * Whether item names are shown, "show_name".
 */
public class ShowNameSetting {

    public static boolean get(ExtraBundle extras, boolean def) {
        return extras.get("show_name", Boolean.class, def);
    }
}
