package unnamed;

/**
 * Design class of the quadrant to-do widget.
 */
public final class QuadrantDesigns {
}
