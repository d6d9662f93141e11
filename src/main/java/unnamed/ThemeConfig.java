package unnamed;

/**
 * The icon pack chosen for app icons, "app_icon_pack" (a package name; none by default).
 */
public class ThemeConfig {

    public static String getIconPack(ExtraBundle extras) {
        return extras.get("app_icon_pack", String.class, null);
    }
}
