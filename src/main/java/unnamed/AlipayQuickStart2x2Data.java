/*
 * An empty public class with no fields or methods.
 */
package unnamed;

public class AlipayQuickStart2x2Data {}
