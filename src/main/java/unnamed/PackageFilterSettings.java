package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps chosen for an app box, in their order, "app_box_packages": package names, comma separated.
 */
public class PackageFilterSettings {

    public static List<String> readPackages(ExtraBundle extras) {
        List<String> packages = new ArrayList<>();
        for (String name : extras.get("app_box_packages", String.class, "").split(",")) {
            if (!name.trim().isEmpty()) {
                packages.add(name.trim());
            }
        }
        return packages;
    }
}
