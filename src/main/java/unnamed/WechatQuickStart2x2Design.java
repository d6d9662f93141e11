/*
 * An empty class with no fields or methods.
 */
package unnamed;

public class WechatQuickStart2x2Design {}
