/*
 * Registers apps with Robolectric's shadow package manager so that widgets which list, label or
 * launch apps can find them. install adds the package with its label, one activity that answers
 * the launcher intent, any extra filters and a solid-colour icon, and returns that activity's
 * component. scheme builds a view filter to pass in as such an extra.
 */
package com.example.raccoon.dialogwidget;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.robolectric.shadows.ShadowPackageManager;

/**
 * Installs apps on the host's package manager: a launcher activity with a label and an icon of
 * one colour, and further intent filters on that activity.
 */
public class InstalledApps {

    public static ComponentName install(Context context, String packageName, String label, int iconColor,
                                        IntentFilter... filters) throws PackageManager.NameNotFoundException {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        // Every app gets a single activity named package + ".Main", and both the launcher filter
        // and the extra filters attach to it.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(component);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, launcher);
        for (IntentFilter filter : filters) {
            // Changes the caller's filter; implicit intents sent with startActivity only resolve
            // to activities whose filters carry the default category.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(component, filter);
        }
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.eraseColor(iconColor);
        pm.setApplicationIcon(packageName, new BitmapDrawable(context.getResources(), icon));
        return component;
    }

    /**
     * A filter for ACTION_VIEW of URIs with this scheme, such as "geo"; install adds the default
     * category to it.
     */
    public static IntentFilter scheme(String scheme) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme(scheme);
        return filter;
    }
}
