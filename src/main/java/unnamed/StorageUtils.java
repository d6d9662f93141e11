package unnamed;

import android.os.Environment;
import android.os.StatFs;

/**
 * The free and total bytes of the internal storage.
 */
public class StorageUtils {

    public static long getAvailableSize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static long getTotalSize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }
}
