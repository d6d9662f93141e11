package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.widget.todo.db.WidgetTodoDatabase;

import java.util.UUID;

/**
 * The add page of the quadrant to-do widget: a new open item in the quadrant chosen (extra
 * "quadrant" 0 to 3 preselects it; 0 when absent).
 */
public class AddTodoFunction extends BaseDialogFragment {
    static final int[] QUADRANT_BUTTONS = {R.id.todo_quadrant_1, R.id.todo_quadrant_2, R.id.todo_quadrant_3, R.id.todo_quadrant_4};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.appwidget_todo_edit_page, container, false);
        root.findViewById(R.id.delete_btn).setVisibility(View.GONE);
        EditText input = root.findViewById(R.id.todo_title_et);
        // An absent quadrant extra preselects 0.
        RadioGroup group = showQuadrants(root, getExtras(), getExtras().get("quadrant", Integer.class, 0));
        root.findViewById(R.id.save_btn).setOnClickListener(v -> {
            String title = input.getText().toString().trim();
            if (!title.isEmpty()) {
                long now = System.currentTimeMillis();
                TodoItem item = new TodoItem();
                item.id = UUID.randomUUID().toString();
                // The row's widgetSerialId is the system widget id written as a string.
                item.widgetSerialId = String.valueOf(getSystemWidgetId());
                item.content = title;
                item.createTime = now;
                item.updateTime = now;
                // All three times take the same now, so a new item sorts by its creation moment.
                item.sortTime = now;
                item.quadrant = checkedQuadrant(group);
                WidgetTodoDatabase.getInstance().quadrantTodoDao().insert(item);
                AppWidgetCenter.update(requireContext(), getSystemWidgetId());
            }
            requireActivity().finish();
        });
        return root;
    }

    /**
     * Labels the quadrant choices with the widget's titles and checks the given one.
     */
    static RadioGroup showQuadrants(View root, ExtraBundle extras, int quadrant) {
        String[] titles = {QuadrantTitles.getFirstTitle(extras), QuadrantTitles.getSecondTitle(extras),
                QuadrantTitles.getThirdTitle(extras), QuadrantTitles.getFourthTitle(extras)};
        for (int i = 0; i < 4; i++) {
            ((RadioButton) root.findViewById(QUADRANT_BUTTONS[i])).setText(titles[i]);
        }
        RadioGroup group = root.findViewById(R.id.todo_quadrant_group);
        group.check(QUADRANT_BUTTONS[Math.max(0, Math.min(3, quadrant))]);
        return group;
    }

    /**
     * Maps the checked button id back to its index. With nothing checked the group reports -1, no
     * button matches, and the result is 0.
     */
    static int checkedQuadrant(RadioGroup group) {
        for (int i = 0; i < 4; i++) {
            if (group.getCheckedRadioButtonId() == QUADRANT_BUTTONS[i]) {
                return i;
            }
        }
        return 0;
    }
}
