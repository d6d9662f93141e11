package unnamed;

import android.graphics.Bitmap;

/**
 * An app shown in an app box: its label, package and icon.
 */
public class AppEntry {
    public final String title;
    public final String packageName;
    public final Bitmap icon;

    public AppEntry(String title, String packageName, Bitmap icon) {
        this.title = title;
        this.packageName = packageName;
        this.icon = icon;
    }
}
