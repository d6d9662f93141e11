package unnamed;

/**
 * Design class of the MIUI-style picture widgets.
 */
public final class PictureConfig {
}
