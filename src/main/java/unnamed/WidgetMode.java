package unnamed;

/**
 * Where a picture widget takes its picture from, "picture_mode": 1 = one picture file; any
 * other value = a random picture of a folder.
 */
public class WidgetMode {

    public static int getMode(ExtraBundle extras) {
        return extras.get("picture_mode", Integer.class, 0);
    }
}
