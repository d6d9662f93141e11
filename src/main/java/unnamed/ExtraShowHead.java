package unnamed;

/**
 * Whether the chat widget shows the nicks over its heads, "show_head".
 */
public class ExtraShowHead {

    public static boolean get(ExtraBundle extras, boolean def) {
        return extras.get("show_head", Boolean.class, def);
    }
}
