/*
 * Shows one target of the target widget in a single FrameLayout and swaps that container between
 * three pages: the edit form, the action list and the progress-log form. The target is parsed with
 * Gson from the "data" extra, and its id picks the first page. The same TargetItem object moves
 * from page to page, so edits and logged progress change it in place before it is saved. Every
 * write ends in done, which refreshes this widget and closes the activity.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.raccoon.dialogwidget.R;
import com.google.gson.Gson;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.widget.target.databinding.AppwidgetTargetBottomSheetTargetActionBinding;
import com.jalnezo.widget.target.databinding.AppwidgetTargetBottomSheetTargetAddTargetItemBinding;
import com.jalnezo.widget.target.databinding.AppwidgetTargetBottomSheetTargetAddTargetItemLogBinding;
import com.jalnezo.widget.target.db.TargetWidgetDatabase;
import com.jalnezo.widget.target.db.entities.TargetItem;
import com.jalnezo.widget.target.db.entities.TargetLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The target page (extra "data" = the target as JSON): a new target (id 0, its values shown as
 * hints) opens the edit form; a saved one opens its actions: edit, log progress, show or clear
 * the log history, delete, or add another target.
 */
public class TargetEditFunction extends BaseDialogFragment {
    /**
     * Kept from onCreateView because later page switches happen inside click listeners, after this
     * method has returned.
     */
    private LayoutInflater inflater;
    /**
     * The only root view, holding one page at a time.
     */
    private FrameLayout container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = new FrameLayout(inflater.getContext());
        // With no "data" extra, "{}" is parsed, which leaves every field of the target at its
        // default.
        TargetItem item = new Gson().fromJson(getExtras().get("data", String.class, "{}"), TargetItem.class);
        if (item.id == 0) {
            showEdit(item);
        } else {
            showActions(item);
        }
        return container;
    }

    private void showEdit(TargetItem item) {
        container.removeAllViews();
        // Inflating with attachToParent true puts the page into the container, and the
        // removeAllViews just before keeps only this page in it.
        AppwidgetTargetBottomSheetTargetAddTargetItemBinding b = AppwidgetTargetBottomSheetTargetAddTargetItemBinding.inflate(inflater, container, true);
        // New versus existing is decided by id, not by the calling page, so a template from the
        // action page counts as new only when its id is 0.
        boolean adding = item.id == 0;
        if (adding) {
            // A new target shows its values as hints, so its fields start empty; a saved target's
            // fields are prefilled with real text.
            b.targetTitleEt.setHint(item.title);
            b.targetNumEt.setHint(String.valueOf(item.targetNum));
            b.targetUnitEt.setHint(item.unit);
            b.encourageEt.setHint(item.encourage);
        } else {
            b.targetTitleEt.setText(item.title);
            b.targetNumEt.setText(String.valueOf(item.targetNum));
            b.targetUnitEt.setText(item.unit);
            b.encourageEt.setText(item.encourage);
        }
        b.addBtn.setOnClickListener(v -> {
            String title = b.targetTitleEt.getText().toString().trim();
            if (title.isEmpty()) {
                b.targetTitleEt.setError(getString(R.string.appwidget_target_title_needed));
                return;
            }
            item.title = title;
            // Empty or unparsable number text falls back to the hinted targetNum for a new target
            // and to 1 for a saved one; for example, an empty field with hint 5 on a new target
            // saves 5.
            item.targetNum = number(b.targetNumEt.getText().toString(), adding ? item.targetNum : 1);
            // Unit and encourage are saved as typed, so an empty field saves "" even when a hint
            // was shown.
            item.unit = b.targetUnitEt.getText().toString().trim();
            item.encourage = b.encourageEt.getText().toString().trim();
            // Only new targets get the widget id, a creation time and a zero count; edits keep the
            // values they already have.
            if (adding) {
                item.appWidgetId = getSystemWidgetId();
                item.createTime = System.currentTimeMillis();
                item.currentNum = 0;
            }
            // The same save call handles both new and existing targets.
            TargetWidgetDatabase.getInstance().targetItemDao().save(item);
            done();
        });
    }

    private void showActions(TargetItem item) {
        container.removeAllViews();
        AppwidgetTargetBottomSheetTargetActionBinding b = AppwidgetTargetBottomSheetTargetActionBinding.inflate(inflater, container, true);
        b.actionTitleTv.setText(item.title);
        // Edit passes this same item, so the form writes into the object this page holds.
        b.editBtn.setOnClickListener(v -> showEdit(item));
        b.addLogBtn.setOnClickListener(v -> showLog(item));
        // Replaces the title text with the title followed by one line per log in the form "date
        // time  +num  remark"; the remark part is left out when it is empty.
        b.logHistoryBtn.setOnClickListener(v -> {
            StringBuilder text = new StringBuilder(item.title);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            for (TargetLog log : TargetWidgetDatabase.getInstance().targetLogDao().getByTargetId(item.id)) {
                text.append('\n').append(format.format(new Date(log.createTime))).append("  +").append(log.num)
                        .append(TextUtils.isEmpty(log.remark) ? "" : "  " + log.remark);
            }
            b.actionTitleTv.setText(text);
        });
        b.clearHistoryBtn.setOnClickListener(v -> {
            // Only the log rows are removed; currentNum keeps any progress already added.
            TargetWidgetDatabase.getInstance().targetLogDao().deleteByTargetId(item.id);
            b.actionTitleTv.setText(item.title);
        });
        b.delBtn.setOnClickListener(v -> {
            TargetWidgetDatabase.getInstance().targetItemDao().delete(item);
            done();
        });
        // Close only finishes the activity; done is not called because this button writes nothing.
        b.closeBtn.setOnClickListener(v -> requireActivity().finish());
        b.addBtn.setOnClickListener(v -> {
            // The new target copies only the unit of the current one, and gets targetNum 1 and the
            // default title.
            TargetItem template = new TargetItem();
            template.title = getString(R.string.appwidget_target_new_title);
            template.targetNum = 1;
            template.unit = item.unit;
            showEdit(template);
        });
    }

    private void showLog(TargetItem item) {
        container.removeAllViews();
        AppwidgetTargetBottomSheetTargetAddTargetItemLogBinding b = AppwidgetTargetBottomSheetTargetAddTargetItemLogBinding.inflate(inflater, container, true);
        b.bottomSheetTitle.setText(item.title);
        // The current progress is shown for reference and cannot be edited.
        b.targetLastNumEt.setText(String.valueOf(item.currentNum));
        b.targetLastNumEt.setEnabled(false);
        b.addBtn.setOnClickListener(v -> {
            TargetLog log = new TargetLog();
            log.targetId = item.id;
            log.appWidgetId = item.appWidgetId;
            // Empty or non-numeric input logs 1, and negative numbers parse and lower the total;
            // for example, currentNum 4 plus an entry of 3 saves 7.
            log.num = number(b.targetNumEt.getText().toString(), 1);
            log.remark = b.targetRemarkEt.getText().toString().trim();
            log.createTime = System.currentTimeMillis();
            // The log row is inserted first, then the item is saved with its new total.
            TargetWidgetDatabase.getInstance().targetLogDao().insert(log);
            item.currentNum += log.num;
            TargetWidgetDatabase.getInstance().targetItemDao().save(item);
            done();
        });
    }

    /**
     * Trims the text, then parses a base-10 int; any NumberFormatException, from empty text or a
     * value beyond int range, returns def.
     */
    private static int number(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Redraws the widget with its list loaded again and closes the page.
     */
    private void done() {
        // Both widget calls run before finish, while the fragment can still supply its context;
        // notifyAppWidgetViewDataChanged makes the target_list collection load its rows again.
        AppWidgetCenter.update(requireContext(), getSystemWidgetId());
        AppWidgetManager.getInstance(requireContext()).notifyAppWidgetViewDataChanged(getSystemWidgetId(), R.id.target_list);
        requireActivity().finish();
    }
}
