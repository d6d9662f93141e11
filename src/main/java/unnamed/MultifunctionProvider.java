/*
 * An empty class with no fields, no methods and no parent type.
 */
package unnamed;

public class MultifunctionProvider {}
