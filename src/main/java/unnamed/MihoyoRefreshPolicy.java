package unnamed;

/**
 * A design class of a widget, named by its design annotation.
 */
public class MihoyoRefreshPolicy {
}
