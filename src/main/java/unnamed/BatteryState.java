package unnamed;

/**
 * A snapshot of the battery: its level in percent and whether it is charging.
 */
public class BatteryState {
    public final int level;
    private final boolean charging;

    public BatteryState(int level, boolean charging) {
        this.level = level;
        this.charging = charging;
    }

    public boolean isCharging() {
        return charging;
    }
}
