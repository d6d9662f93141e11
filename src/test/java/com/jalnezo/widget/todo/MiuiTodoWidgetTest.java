/*
 * Tests a to-do widget in two sizes that share one set of items. Items added from the 4x2 widget's
 * add page fill its fixed rows. Its status icon toggles the strike line, and its content opens an
 * edit page. A 4x4 widget is then built on the same system id with the same serial id, so it reads
 * the same items in more slots.
 */
package com.jalnezo.widget.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.widget.todo.miui.MiuiTodo4x2WidgetProvider;
import com.jalnezo.widget.todo.miui.MiuiTodo4x4Widget;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.BaseWidget;

public class MiuiTodoWidgetTest extends WidgetTestSupport {

    /**
     * Each call builds a fresh add page from the intent, fills the title and saves; idle lets the
     * widget redraw before the next assertion.
     */
    private void add(Intent page, String title) {
        SDKFunctionActivity activity = Robolectric.buildActivity(SDKFunctionActivity.class, page).setup().get();
        ((EditText) activity.findViewById(R.id.todo_title_et)).setText(title);
        activity.findViewById(R.id.save_btn).performClick();
        idle();
    }

    private int rows(View root) {
        return ((ViewGroup) find(root, R.id.todo_list_layout)).getChildCount();
    }

    @Test
    public void addedItemsShowCheckAndOpenTheirEditPageInBothSizes() {
        int id = home.createWidget(MiuiTodo4x2WidgetProvider.class, R.layout.widget_config_default_view);
        idle();
        // With no items yet, the add row is shown.
        assertEquals(View.VISIBLE, find(view(id), R.id.item_wrap_add).getVisibility());

        Intent page = tap(id, R.id.todo_item_add_btn);
        assertEquals("unnamed.AddTodoActivity", page.getStringExtra("_class_name"));
        add(page, "买牛奶");
        // The empty hint's tap also opens an add page.
        add(tap(id, R.id.todo_empty_hint), "写周报");
        assertEquals("买牛奶", text(id, R.id.todo_item_title));
        // two items and a divider in three slots: the third slot is kept, hidden
        assertEquals(4, rows(view(id)));

        // Two taps on the same icon: the first marks the item done and shows the strike line, the
        // second undoes it.
        tap(id, R.id.todo_item_status_icon);
        assertEquals(View.VISIBLE, find(view(id), R.id.del_line_tv).getVisibility());
        tap(id, R.id.todo_item_status_icon);
        assertEquals(View.GONE, find(view(id), R.id.del_line_tv).getVisibility());

        Intent edit = tap(id, R.id.todo_content_layout);
        assertEquals("unnamed.EditTodoActivity", edit.getStringExtra("_class_name"));
        // The edit intent names the item through its id extra.
        assertNotNull(edit.getStringExtra("id"));

        BaseWidget big = AppWidgetCenter.newWidget(app, MiuiTodo4x4Widget.class, id);
        // Copies the serial id so the new widget object reads the items saved through the first
        // one.
        big.serialId = AppWidgetCenter.getSerialId(app, id);
        // Builds the RemoteViews from the widget's params and inflates them against the app, so
        // their rows can be counted.
        View bigView = big.createRemoteViews(AppWidgetCenter.createParams(app, big, big.getExtras())).apply(app, null);
        // eight slots and one divider between the two items
        assertEquals(9, rows(bigView));
        assertEquals("买牛奶", ((android.widget.TextView) find(bigView, R.id.todo_item_title)).getText().toString());
    }
}
