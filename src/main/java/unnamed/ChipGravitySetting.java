package unnamed;

/**
 * The side of the chip counter's head, "chip_gravity": Gravity.LEFT, RIGHT, TOP or BOTTOM.
 */
public class ChipGravitySetting {

    public static int get(ExtraBundle extras, int def) {
        return extras.get("chip_gravity", Integer.class, def);
    }
}
