/*
 * An empty class that declares no fields, methods or parent type.
 */
package unnamed;

public class LunarDesign {}
