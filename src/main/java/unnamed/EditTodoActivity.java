package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.widget.todo.bean.ToDoItemBean;
import com.jalnezo.widget.todo.miui.MiuiTodo4x2Widget;

/**
 * The edit page of an item of the MIUI-style to-do widgets (extra "id"): change its title or
 * delete it.
 */
public class EditTodoActivity extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.appwidget_todo_edit_page, container, false);
        // The edit layout is shared with the quadrant to-do page, which does use this group. Items
        // here have no quadrant, so the group is hidden.
        root.findViewById(R.id.todo_quadrant_group).setVisibility(View.GONE);
        String id = getExtras().get("id", String.class, null);
        ToDoItemBean item = MiuiTodo4x2Widget.todoListStore.get(getSerialId(), id);
        // A missing item, such as one deleted since the widget was drawn, closes the page without
        // showing anything.
        if (item == null) {
            requireActivity().finish();
            return root;
        }
        EditText input = root.findViewById(R.id.todo_title_et);
        input.setText(item.getTitle());
        root.findViewById(R.id.save_btn).setOnClickListener(v -> {
            // The title is trimmed before both the blank check and the store, so "  buy milk " is
            // saved as "buy milk". A blank title leaves the item unchanged.
            String title = input.getText().toString().trim();
            if (!title.isEmpty()) {
                item.setTitle(title);
                MiuiTodo4x2Widget.todoListStore.update(getSerialId(), item);
                AppWidgetCenter.update(requireContext(), getSystemWidgetId());
            }
            requireActivity().finish();
        });
        root.findViewById(R.id.delete_btn).setOnClickListener(v -> {
            MiuiTodo4x2Widget.todoListStore.remove(getSerialId(), id);
            AppWidgetCenter.update(requireContext(), getSystemWidgetId());
            requireActivity().finish();
        });
        return root;
    }
}
