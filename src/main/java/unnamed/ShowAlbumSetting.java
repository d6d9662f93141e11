package unnamed;

/**
 * Whether a music widget shows the album art, "show_album".
 */
public class ShowAlbumSetting {

    public static boolean get(ExtraBundle extras, boolean def) {
        return extras.get("show_album", Boolean.class, def);
    }
}
