package unnamed;

/**
 * The bold text setting, "bold".
 */
public class ExtraBold {

    public static boolean get(ExtraBundle extras, boolean def) {
        return extras.get("bold", Boolean.class, def);
    }
}
