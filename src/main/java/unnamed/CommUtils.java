/*
 * Tests one bit of an int mask: for mask 10 and bit 1, 10 & 2 is 2, so the result is true.
 */
package unnamed;

/**
 * Bit helpers.
 */
public class CommUtils {

    public static boolean hasBit(int mask, int bit) {
        return (mask & (1 << bit)) != 0;
    }
}
