/*
 * Shows a dialog page for editing one clipboard entry of this placement. The entry is found by the
 * "id" extra in the shared ListClipboardWidget.clipboardList, scoped by the placement's serial id.
 * Save writes the edited content back, and delete removes the entry by id. Each of these then
 * calls AddClipboardPage.redraw to refresh the widget, and every button path ends by finishing the
 * host activity.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.widget.clipboard.ListClipboardWidget;
import com.jalnezo.widget.clipboard.data.ClipboardItem;

/**
 * The edit page of a clipboard entry (extra "id"): change its content or delete it.
 */
public class EditClipboardPage extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.appwidget_clipboard_edit_page, container, false);
        String id = getExtras().get("id", String.class, null);
        ClipboardItem item = ListClipboardWidget.clipboardList.get(getSerialId(), id);
        // An unknown or missing id closes the activity at once. The inflated root is still
        // returned so onCreateView hands back a view.
        if (item == null) {
            requireActivity().finish();
            return root;
        }
        EditText input = root.findViewById(R.id.clipboard_content_et);
        input.setText(item.getContent());
        root.findViewById(R.id.save_btn).setOnClickListener(v -> {
            String content = input.getText().toString();
            // Text that is blank after trimming is not saved, but the page still closes. The
            // stored text is the untrimmed input, so leading and trailing spaces are kept.
            if (!content.trim().isEmpty()) {
                ListClipboardWidget.clipboardList.update(getSerialId(), item.setContent(content));
                AddClipboardPage.redraw(this);
            }
            requireActivity().finish();
        });
        root.findViewById(R.id.delete_btn).setOnClickListener(v -> {
            ListClipboardWidget.clipboardList.remove(getSerialId(), id);
            AddClipboardPage.redraw(this);
            requireActivity().finish();
        });
        return root;
    }
}
