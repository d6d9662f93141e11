package unnamed;

/**
 * The app-box icon size in dp, "app_icon_size".
 */
public class IconSizeSettings {

    public static int readSize(ExtraBundle extras, int def) {
        return extras.get("app_icon_size", Integer.class, def);
    }
}
