package unnamed;

/**
 * The value a counter is reset to, "count_reset" (0 when unset).
 */
public class CountResetSetting {

    public static int get(ExtraBundle extras) {
        return extras.get("count_reset", Integer.class, 0);
    }
}
