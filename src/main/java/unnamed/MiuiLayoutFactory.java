package unnamed;

/**
 * Design class of the MIUI-style to-do widgets.
 */
public final class MiuiLayoutFactory {
}
