/*
 * An empty class with no fields, methods or parent type.
 */
package unnamed;

public class ListProvider {}
