package unnamed;

/**
 * Design class of the check-in widget.
 */
public final class ConfigProvider {
}
