/*
 * Declares an empty public class with no fields or methods.
 */
package unnamed;

public class CalendarApple2x2Style {}
