package unnamed;

/**
 * Whether the author line is shown, "author_visible".
 */
public class AuthorVisibilitySettings {

    public static boolean isAuthorVisible(ExtraBundle extras) {
        return extras.get("author_visible", Boolean.class, true);
    }
}
