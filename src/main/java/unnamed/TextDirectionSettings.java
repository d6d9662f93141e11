/*
 * Reads the right-to-left flag from widget extras, falling back to the caller's default.
 */
package unnamed;

/**
 * Right-to-left text, "text_rtl".
 */
public class TextDirectionSettings {

    public static boolean isRtl(ExtraBundle extras, boolean def) {
        return extras.get("text_rtl", Boolean.class, def);
    }
}
