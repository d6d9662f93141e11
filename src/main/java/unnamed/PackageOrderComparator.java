package unnamed;

import android.content.pm.ResolveInfo;

import java.util.Comparator;
import java.util.List;

/**
 * Orders apps as their packages are ordered in the given list.
 */
public class PackageOrderComparator implements Comparator<ResolveInfo> {
    private final List<String> packages;

    public PackageOrderComparator(List<String> packages) {
        this.packages = packages;
    }

    @Override
    public int compare(ResolveInfo a, ResolveInfo b) {
        return Integer.compare(packages.indexOf(a.activityInfo.packageName), packages.indexOf(b.activityInfo.packageName));
    }
}
