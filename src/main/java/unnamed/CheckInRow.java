package unnamed;

import com.jalnezo.widget.check.in.data.db.entities.CheckInItem;

/**
 * A check-in item as its row shows it: checked in today or not, and its total check-ins.
 */
public class CheckInRow {
    public CheckInItem item;
    public boolean checkedToday;
    public long checkInCount;
}
