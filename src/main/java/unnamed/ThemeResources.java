package unnamed;

/**
 * The colours a widget's colour setting chooses from by index.
 */
public class ThemeResources {
    private static final int[] COLORS = {
            0xFFE53935, 0xFFD81B60, 0xFF8E24AA, 0xFF5E35B1, 0xFF3949AB, 0xFF1E88E5, 0xFF039BE5, 0xFF00ACC1,
            0xFF00897B, 0xFF43A047, 0xFF7CB342, 0xFFC0CA33, 0xFFFDD835, 0xFFFFB300, 0xFFF4511E, 0xFF6D4C41,
            0xFFFF9800, 0xFF757575, 0xFF546E7A, 0xFF000000,
    };

    /**
     * The colour of the index; an index past the set wraps around.
     */
    public static int resolve(int index) {
        return COLORS[Math.abs(index) % COLORS.length];
    }
}
