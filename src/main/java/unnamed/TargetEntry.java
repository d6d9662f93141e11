package unnamed;

import com.jalnezo.widget.target.db.entities.TargetItem;

/**
 * A target as its row shows it: how far it is (current) and the percent done (0 to 100).
 */
public class TargetEntry {
    public TargetItem item;
    public int current;
    public int percent;

    public void calculate() {
        current = item.currentNum;
        percent = item.targetNum <= 0 ? 100 : (int) Math.max(0, Math.min(100, current * 100L / item.targetNum));
    }
}
