package unnamed;

import com.jalnezo.widget.clipboard.data.ClipboardItem;

import java.util.Comparator;

/**
 * The clipboard widget's order: the newest entry first.
 */
public class ClipboardItemComparator {

    public static final Comparator<ClipboardItem> INSTANCE = (a, b) -> Long.compare(b.getCreateTime(), a.getCreateTime());
}
