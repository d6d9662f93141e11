package unnamed;

/**
 * Design class of the site-logo widget.
 */
public final class LogoWidgetData {
}
