/*
 * Resolves one launcher icon per app, preferring an icon pack's drawable. loadIconMap reads the
 * pack's appfilter XML into a map from component strings to drawable names. It then builds an Icon
 * for each ResolveInfo, keyed by package name. An Icon stores only names; its getBitmap later
 * looks up the pack resource and draws it. When the pack has no matching drawable, getBitmap uses
 * the app's own icon.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The icons of apps: from an installed icon pack (its appfilter.xml maps components to drawables)
 * where it has one, else the app's own icon.
 */
public class IconPackLoader {
    private final Context context;

    public IconPackLoader(Context context) {
        this.context = context;
    }

    /**
     * The icon of each app, by package name.
     */
    public Map<String, Icon> loadIconMap(String iconPack, java.util.List<ResolveInfo> apps) {
        Map<String, String> filter = readAppFilter(iconPack);
        Map<String, Icon> icons = new HashMap<>();
        for (ResolveInfo info : apps) {
            String pkg = info.activityInfo.applicationInfo.packageName;
            // The key has the form ComponentInfo{package/activityClass}. An activity the pack does
            // not list leaves drawable null.
            String drawable = filter.get("ComponentInfo{" + pkg + "/" + info.activityInfo.name + "}");
            // Two launcher activities of one package share a key, so the later one's Icon replaces
            // the earlier.
            icons.put(pkg, new Icon(context, pkg, iconPack, drawable));
        }
        return icons;
    }

    private Map<String, String> readAppFilter(String iconPack) {
        Map<String, String> filter = new HashMap<>();
        // With no pack chosen the filter stays empty, so every Icon falls back to the app icon.
        if (iconPack == null) {
            return filter;
        }
        try {
            Resources res = context.getPackageManager().getResourcesForApplication(iconPack);
            int id = res.getIdentifier("appfilter", "xml", iconPack);
            // getIdentifier returns 0 when the pack has no xml resource named appfilter.
            if (id == 0) {
                return filter;
            }
            XmlPullParser parser = res.getXml(id);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String component = parser.getAttributeValue(null, "component");
                    String drawable = parser.getAttributeValue(null, "drawable");
                    // Items lacking either attribute are skipped. A repeated component keeps the
                    // last drawable read.
                    if (component != null && drawable != null) {
                        filter.put(component, drawable);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as an uninstalled pack or an XML error, is only logged. Entries
            // read before the failure are kept.
            Logger.e("icon pack " + iconPack + ": " + e);
        }
        return filter;
    }

    public static class Icon {
        private final Context context;
        private final String packageName;
        private final String iconPack;
        private final String drawableName;

        Icon(Context context, String packageName, String iconPack, String drawableName) {
            this.context = context;
            this.packageName = packageName;
            this.iconPack = iconPack;
            this.drawableName = drawableName;
        }

        public Bitmap getBitmap() throws PackageManager.NameNotFoundException {
            PackageManager pm = context.getPackageManager();
            Drawable drawable = null;
            if (drawableName != null) {
                Resources res = pm.getResourcesForApplication(iconPack);
                int id = res.getIdentifier(drawableName, "drawable", iconPack);
                // An id of 0 means the pack has no drawable by that name, which leads to the
                // app-icon fallback below.
                drawable = id == 0 ? null : res.getDrawable(id, null);
            }
            if (drawable == null) {
                // getApplicationIcon throws NameNotFoundException for a package no longer
                // installed. That exception, like one from a missing pack above, reaches the
                // caller.
                drawable = pm.getApplicationIcon(packageName);
            }
            // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below
            // 1, so those drawables are drawn into a 1x1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
