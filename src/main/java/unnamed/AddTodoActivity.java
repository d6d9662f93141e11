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

import java.util.UUID;

/**
 * The add page of the MIUI-style to-do widgets: a new open item at the end of the placement's
 * list.
 */
public class AddTodoActivity extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.appwidget_todo_edit_page, container, false);
        EditText input = root.findViewById(R.id.todo_title_et);
        // These items carry no quadrant, so the quadrant choice is hidden along with delete.
        root.findViewById(R.id.todo_quadrant_group).setVisibility(View.GONE);
        root.findViewById(R.id.delete_btn).setVisibility(View.GONE);
        root.findViewById(R.id.save_btn).setOnClickListener(v -> {
            // The title is trimmed before the empty check and stored trimmed.
            String title = input.getText().toString().trim();
            if (!title.isEmpty()) {
                MiuiTodo4x2Widget.todoListStore.update(getSerialId(),
                        new ToDoItemBean(UUID.randomUUID().toString(), title, System.currentTimeMillis()));
                AppWidgetCenter.update(requireContext(), getSystemWidgetId());
            }
            // Closes the page whether or not an item was saved.
            requireActivity().finish();
        });
        return root;
    }
}
