package unnamed;

/**
 * Whether a scheduled update should fetch new content: the "auto_update" setting, on by default.
 */
public class UpdateChecker {

    public static boolean isUpdateNeeded(ExtraBundle extras) {
        return extras.get("auto_update", Boolean.class, true);
    }
}
