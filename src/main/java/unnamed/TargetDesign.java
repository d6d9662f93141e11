package unnamed;

/**
 * Design class of the target widget.
 */
public final class TargetDesign {
}
