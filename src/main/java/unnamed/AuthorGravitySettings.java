package unnamed;

import android.view.Gravity;

/**
 * The alignment of the author line, "author_gravity": Gravity.LEFT, CENTER or RIGHT.
 */
public class AuthorGravitySettings {

    public static int getAuthorGravity(ExtraBundle extras) {
        return extras.get("author_gravity", Integer.class, Gravity.RIGHT);
    }
}
