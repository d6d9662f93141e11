package unnamed;

/**
 * Whether a picture is cropped to a square, "crop_square".
 */
public class FlagSettings {

    public static boolean isCropped(ExtraBundle extras) {
        return extras.get("crop_square", Boolean.class, false);
    }
}
