/*
 * Lists the device's launcher activities from the package manager and hands them back unsorted,
 * sorted by today's launch count or usage time from UsageRecords, sorted by label, or split by the
 * system flag. Every list method starts from getAllApps, so each entry is one launcher activity,
 * and an app with two such activities appears twice. Besides the app lists, the class converts dp
 * to pixels, starts an app by package name, and checks notification access in secure settings.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The launchable apps of the device, their labels and launching, services and screen units.
 */
public class AppUtils {

    /**
     * Scales dp by the display density and rounds to the nearest pixel, for example 10 dp at
     * density 2.75 gives 27.5 and then 28.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Starts the app's launcher activity; an app that can't be started is only logged.
     */
    public static void launchApp(Context context, String packageName) {
        // Null when the package is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Logger.warn("no launch intent for " + packageName);
            return;
        }
        // Needed because the context may be a service or the application rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Whether the user has enabled the app's notification listener service (notification access).
     */
    public static boolean isServiceEnabled(Context context, Class<?> service) {
        // The value joins flattened component names with ':', such as "a/a.Svc:b/b.Svc", and is
        // null when the setting is unset.
        String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (enabled == null) {
            return false;
        }
        ComponentName component = new ComponentName(context, service);
        for (String name : enabled.split(":")) {
            // A malformed entry unflattens to null, which equals() rejects instead of throwing.
            if (component.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a music widget shows its player's app icon, "boolean_switch_0".
     */
    public static boolean isShowAppIcon(ExtraBundle extras, boolean def) {
        return extras.get("boolean_switch_0", Boolean.class, def);
    }

    /**
     * Every launcher activity of the device.
     */
    public static List<ResolveInfo> getAllApps(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Copied into a new list so the callers below can sort it in place.
        return new ArrayList<>(context.getPackageManager().queryIntentActivities(intent, 0));
    }

    /**
     * The apps, most launched today first.
     */
    public static List<ResolveInfo> getAppsByLaunchCount(Context context) {
        java.util.Map<String, UsageRecords.Record> today = UsageRecords.today(context);
        List<ResolveInfo> apps = getAllApps(context);
        // The comparator swaps a and b to sort in descending order, so 5 launches come before 2.
        // Apps with no record today count as 0 and go last, and the stable sort keeps the package
        // manager's order among ties.
        java.util.Collections.sort(apps, (a, b) -> Integer.compare(launches(today, b), launches(today, a)));
        return apps;
    }

    /**
     * The apps, longest used today first.
     */
    public static List<ResolveInfo> getAppsByUsageTime(Context context) {
        java.util.Map<String, UsageRecords.Record> today = UsageRecords.today(context);
        List<ResolveInfo> apps = getAllApps(context);
        java.util.Collections.sort(apps, (a, b) -> Long.compare(time(today, b), time(today, a)));
        return apps;
    }

    public static List<ResolveInfo> getAppsByName(Context context) {
        List<ResolveInfo> apps = getAllApps(context);
        // Uses case-sensitive String.compareTo and looks up both labels again on every comparison.
        java.util.Collections.sort(apps, (a, b) -> getAppLabel(context, a.activityInfo.packageName)
                .compareTo(getAppLabel(context, b.activityInfo.packageName)));
        return apps;
    }

    private static int launches(java.util.Map<String, UsageRecords.Record> today, ResolveInfo app) {
        UsageRecords.Record record = today.get(app.activityInfo.packageName);
        return record == null ? 0 : record.launchCount;
    }

    private static long time(java.util.Map<String, UsageRecords.Record> today, ResolveInfo app) {
        UsageRecords.Record record = today.get(app.activityInfo.packageName);
        return record == null ? 0 : record.time;
    }

    public static List<ResolveInfo> getSystemApps(Context context) {
        return filter(context, true);
    }

    public static List<ResolveInfo> getUserApps(Context context) {
        return filter(context, false);
    }

    private static List<ResolveInfo> filter(Context context, boolean system) {
        List<ResolveInfo> list = new ArrayList<>();
        for (ResolveInfo info : getAllApps(context)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            // An activity whose applicationInfo is null counts as a user app.
            boolean isSystem = app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (isSystem == system) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * The app's label, or its package name when it is not installed.
     */
    public static String getAppLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
