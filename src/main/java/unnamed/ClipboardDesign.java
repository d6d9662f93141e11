package unnamed;

/**
 * Design class of the clipboard widget.
 */
public final class ClipboardDesign {
}
