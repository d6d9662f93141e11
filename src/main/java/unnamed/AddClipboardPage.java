/*
 * The add page of the clipboard widget. It reuses the edit layout with the delete button hidden.
 * On save, non-blank text becomes a ClipboardItem with a random UUID and the current time, and is
 * handed to the shared clipboard list under the page's serial id. The widget is then redrawn and
 * its list reloaded; the activity closes whether or not anything was saved.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.widget.clipboard.ListClipboardWidget;
import com.jalnezo.widget.clipboard.data.ClipboardItem;

import java.util.UUID;

/**
 * The add page of the clipboard widget: a new entry in the placement's list.
 */
public class AddClipboardPage extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.appwidget_clipboard_edit_page, container, false);
        // A new entry has nothing to delete yet.
        root.findViewById(R.id.delete_btn).setVisibility(View.GONE);
        EditText input = root.findViewById(R.id.clipboard_content_et);
        root.findViewById(R.id.save_btn).setOnClickListener(v -> {
            String content = input.getText().toString();
            // Blank or whitespace-only input saves nothing, but stored content keeps its original
            // spacing, since only the test trims.
            if (!content.trim().isEmpty()) {
                ListClipboardWidget.clipboardList.update(getSerialId(), new ClipboardItem(content)
                        .setId(UUID.randomUUID().toString()).setCreateTime(System.currentTimeMillis()));
                redraw(this);
            }
            // Runs on every click, so Save with empty text simply closes the page.
            requireActivity().finish();
        });
        return root;
    }

    /**
     * Redraws the page's widget and has its list loaded again.
     */
    static void redraw(BaseDialogFragment page) {
        // Rebuilds the widget's RemoteViews through AppWidgetCenter, using the system widget id.
        AppWidgetCenter.update(page.requireContext(), page.getSystemWidgetId());
        // Makes the collection view R.id.list fetch its data again; updating the RemoteViews alone
        // does not re-query the list's adapter.
        AppWidgetManager.getInstance(page.requireContext()).notifyAppWidgetViewDataChanged(page.getSystemWidgetId(), R.id.list);
    }
}
