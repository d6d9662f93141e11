package unnamed;

/**
 * Which apps an app box lists, "app_box_source": 0 all, 1 system apps, other values user apps.
 */
public class SourceSettings {

    public static int readSource(ExtraBundle extras) {
        return extras.get("app_box_source", Integer.class, 0);
    }
}
