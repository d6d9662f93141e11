/*
 * Decides which files in a folder count as pictures: regular files whose names end with a common
 * image extension, in any letter case.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Picks the picture files of a folder.
 */
public class ImageFilter {

    public static final FileFilter IMAGE_FILTER = file -> {
        // The root locale keeps lower-casing the same on every device language, so a file named
        // PHOTO.JPG still matches.
        String name = file.getName().toLowerCase(Locale.ROOT);
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp"));
    };
}
