package unnamed;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bitmaps the widgets keep in memory between renders, by key.
 */
public class BitmapCache {
    public static final Map<String, Bitmap> bitmaps = new ConcurrentHashMap<>();
}
