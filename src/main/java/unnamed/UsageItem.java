package unnamed;

/**
 * An app's use today: its label, package and time in the foreground (ms). Items order by time,
 * longest first.
 */
public class UsageItem implements Comparable<UsageItem> {
    public final String label;
    public final String pkg;
    public final long time;

    public UsageItem(String label, String pkg, long time) {
        this.label = label;
        this.pkg = pkg;
        this.time = time;
    }

    @Override
    public int compareTo(UsageItem other) {
        return Long.compare(other.time, time);
    }
}
