/*
 * Shows the shared check-in dialog for one item. The item is looked up by the check_in_uid extra,
 * then this year's log is found or created and today's mark is read from it. The log string holds
 * comma-separated parts, indexed by the 0-based month and then by the day of month. On OK the mark
 * is flipped, the year's log is written back, the CheckInWidget widgets are updated and the
 * activity finishes.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.widget.check.in.CheckInWidget;
import com.jalnezo.widget.check.in.data.db.CheckInDatabase;
import com.jalnezo.widget.check.in.data.db.entities.CheckInItem;
import com.jalnezo.widget.check.in.data.db.entities.CheckInLog;

import java.util.Calendar;
import java.util.Collections;

/**
 * The status dialog of a check-in item (extra "check_in_uid"): checks today in, or takes today's
 * check-in back, in the item's log of this year.
 */
public class CheckInStatusFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.appwidget_check_in_dialog, container, false);
        root.findViewById(R.id.check_in_title_et).setVisibility(View.GONE);
        CheckInItem item = CheckInDatabase.getInstance().checkInDao().getItem(getExtras().get("check_in_uid", String.class, ""));
        // If no item is found, the activity closes at once; root is still returned so onCreateView
        // yields a view.
        if (item == null) {
            requireActivity().finish();
            return root;
        }
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        CheckInLog log = null;
        // The loop has no break, so if several logs share the year, the last one wins.
        for (CheckInLog l : CheckInDatabase.getInstance().checkInDao().getLogs(item.uid)) {
            if (l.year == year) {
                log = l;
            }
        }
        // A first check-in of the year starts from an empty-year log whose uid is the item uid,
        // "_" and the year.
        if (log == null) {
            log = new CheckInLog();
            log.uid = item.uid + "_" + year;
            log.guid = item.uid;
            log.year = year;
            log.log = CheckInLog.emptyYear();
        }
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);
        // The 0-based month picks the part and the 1-based day indexes into it directly; March 5
        // reads part index 2, character index 5.
        boolean checked = log.log.split(",")[month].charAt(day) == CheckInLog.CHECK_IN;
        ((TextView) root.findViewById(R.id.check_in_dialog_title)).setText(item.title);
        ((TextView) root.findViewById(R.id.check_in_dialog_text)).setText(checked ? R.string.check_in_done_today : R.string.check_in_not_yet);
        Button ok = root.findViewById(R.id.check_in_ok_btn);
        ok.setText(checked ? R.string.check_in_undo : R.string.today_check);
        // Copied into an effectively final local so the click lambda can capture it.
        CheckInLog yearLog = log;
        ok.setOnClickListener(v -> {
            // month, day and checked are fixed when the dialog opens, so a click flips the state
            // that was shown.
            yearLog.log = CheckInLog.withDay(yearLog.log, month, day, !checked);
            // The whole year string is written back as one log row.
            CheckInDatabase.getInstance().checkInDao().insertLogs(Collections.singletonList(yearLog));
            AppWidgetCenter.instance.updateWidgets(CheckInWidget.class);
            requireActivity().finish();
        });
        return root;
    }
}
