/*
 * Shows a dialog page for editing one quadrant to-do, which is loaded by the "id" extra from the
 * quadrant DAO of WidgetTodoDatabase. AddTodoFunction.showQuadrants draws the quadrant choices
 * with the item's current quadrant selected. On save, checkedQuadrant reads the choice back. Save
 * writes the new title, quadrant and time through the DAO, and delete removes the row. Either
 * action refreshes the system widget and closes the page.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.widget.todo.db.WidgetTodoDatabase;

/**
 * The edit page of a quadrant to-do (extra "id"): change its title or quadrant, or delete it.
 */
public class EditTodoFunction extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.appwidget_todo_edit_page, container, false);
        QuadrantTodoDao dao = WidgetTodoDatabase.getInstance().quadrantTodoDao();
        // When the "id" extra is unset, null is passed to getById. A null result in any case
        // closes the page below.
        TodoItem item = dao.getById(getExtras().get("id", String.class, null));
        if (item == null) {
            requireActivity().finish();
            return root;
        }
        EditText input = root.findViewById(R.id.todo_title_et);
        input.setText(item.content);
        // The returned group is the one that the save handler reads the chosen quadrant from, so
        // it must be this same instance.
        RadioGroup group = AddTodoFunction.showQuadrants(root, getExtras(), item.quadrant);
        root.findViewById(R.id.save_btn).setOnClickListener(v -> {
            String title = input.getText().toString().trim();
            if (!title.isEmpty()) {
                item.content = title;
                item.quadrant = AddTodoFunction.checkedQuadrant(group);
                // updateTime changes only when a non-blank title is saved. A blank title discards
                // both the title and the quadrant change.
                item.updateTime = System.currentTimeMillis();
                dao.update(item);
                AppWidgetCenter.update(requireContext(), getSystemWidgetId());
            }
            requireActivity().finish();
        });
        root.findViewById(R.id.delete_btn).setOnClickListener(v -> {
            dao.delete(item);
            AppWidgetCenter.update(requireContext(), getSystemWidgetId());
            requireActivity().finish();
        });
        return root;
    }
}
