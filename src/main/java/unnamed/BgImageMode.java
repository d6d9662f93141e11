package unnamed;

/**
 * How a row's background image is drawn.
 */
public enum BgImageMode {
    /** A card inside the widget's own background. */
    OUTSIDE
}
