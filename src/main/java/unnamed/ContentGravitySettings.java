package unnamed;

import android.view.Gravity;

/**
 * The alignment of the main text, "content_gravity": Gravity.LEFT, CENTER or RIGHT.
 */
public class ContentGravitySettings {

    public static int getContentGravity(ExtraBundle extras) {
        return extras.get("content_gravity", Integer.class, Gravity.LEFT);
    }
}
