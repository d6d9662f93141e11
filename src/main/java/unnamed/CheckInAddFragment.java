/*
 * Shows the shared check-in dialog in add mode: the text line is hidden and the input supplies the
 * new item's title. On OK a non-blank title is stored as a new item in the check-in database, and
 * AppWidgetCenter is asked to update the CheckInWidget widgets so the new row shows. The activity
 * finishes whether or not anything was saved.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.widget.check.in.CheckInWidget;
import com.jalnezo.widget.check.in.data.db.CheckInDatabase;
import com.jalnezo.widget.check.in.data.db.entities.CheckInItem;

import java.util.Collections;
import java.util.UUID;

/**
 * The add dialog of the check-in widget: a new item to check in on.
 */
public class CheckInAddFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.appwidget_check_in_dialog, container, false);
        ((TextView) root.findViewById(R.id.check_in_dialog_title)).setText(R.string.check_in_add);
        root.findViewById(R.id.check_in_dialog_text).setVisibility(View.GONE);
        EditText input = root.findViewById(R.id.check_in_title_et);
        root.findViewById(R.id.check_in_ok_btn).setOnClickListener(v -> {
            String title = input.getText().toString().trim();
            // A blank or whitespace-only title saves nothing but still closes the dialog.
            if (!title.isEmpty()) {
                CheckInItem item = new CheckInItem();
                // A random UUID keys the item; its yearly logs are later keyed from this uid.
                item.uid = UUID.randomUUID().toString();
                item.title = title;
                item.createTime = System.currentTimeMillis();
                CheckInDatabase.getInstance().checkInDao().insertItems(Collections.singletonList(item));
                // Runs after the insert so the refreshed widgets read the new item.
                AppWidgetCenter.instance.updateWidgets(CheckInWidget.class);
            }
            requireActivity().finish();
        });
        return root;
    }
}
