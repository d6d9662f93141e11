package unnamed;

import android.os.Build;
import java.util.Locale;

/**
 * The device's brand, lower case, and its maker family.
 */
public class RomUtils {
    public static final String BRAND = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);

    public static boolean isXiaomi() {
        return BRAND.contains("xiaomi");
    }

    public static boolean isHuawei() {
        return BRAND.contains("huawei") || BRAND.contains("honor");
    }
}
