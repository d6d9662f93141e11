/*
 * Shows one check-in item in the appwidget_check_in_dialog layout, with the title field hidden. It
 * loads the item by its uid, finishes the host activity if the item is absent, and otherwise sums
 * countCheckIns over all of the item's yearly logs. It then lists the checked days of the current
 * month from this year's log and fills the title and text views.
 */
package com.jalnezo.widget.check.in.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.widget.check.in.data.db.CheckInDatabase;
import com.jalnezo.widget.check.in.data.db.entities.CheckInItem;
import com.jalnezo.widget.check.in.data.db.entities.CheckInLog;

import java.util.Calendar;

import unnamed.BaseDialogFragment;

/**
 * The detail page of a check-in item (extra "check_in_uid"): its total check-ins and the days of
 * this month it was checked in.
 */
public class CheckInDetailFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.appwidget_check_in_dialog, container, false);
        // The layout also holds a title input; this page only displays, so it is hidden.
        root.findViewById(R.id.check_in_title_et).setVisibility(View.GONE);
        // The OK button ends the whole hosting activity, not just this fragment.
        root.findViewById(R.id.check_in_ok_btn).setOnClickListener(v -> requireActivity().finish());
        CheckInItem item = CheckInDatabase.getInstance().checkInDao().getItem(getExtras().get("check_in_uid", String.class, ""));
        // An unknown uid gives null from getItem; the activity is finished and the unfilled view
        // is returned.
        if (item == null) {
            requireActivity().finish();
            return root;
        }
        Calendar today = Calendar.getInstance();
        long total = 0;
        StringBuilder days = new StringBuilder();
        // Logs come in ascending year order; every year adds to total, but only the current year's
        // row lists days.
        for (CheckInLog log : CheckInDatabase.getInstance().checkInDao().getLogs(item.uid)) {
            total += UsageStatsUtils.countCheckIns(log.log);
            if (log.year == today.get(Calendar.YEAR)) {
                // Calendar.MONTH counts from 0, matching the log's months 0 to 11; for March it is
                // 2, so the third segment is taken.
                String month = log.log.split(",")[today.get(Calendar.MONTH)];
                // Starts at 1 because index 0 of a month is unused; for a month string "0101",
                // days 1 and 3 give "1 3".
                for (int day = 1; day < month.length(); day++) {
                    if (month.charAt(day) == CheckInLog.CHECK_IN) {
                        days.append(days.length() == 0 ? "" : " ").append(day);
                    }
                }
            }
        }
        ((TextView) root.findViewById(R.id.check_in_dialog_title)).setText(item.title);
        ((TextView) root.findViewById(R.id.check_in_dialog_text)).setText(
                getString(R.string.check_in_detail_format, total, days.length() == 0 ? "-" : days.toString()));
        // Both paths return the inflated root; a "-" replaces the day list when nothing was
        // checked this month.
        return root;
    }
}
