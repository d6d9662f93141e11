package com.jalnezo.widget.todo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RemoteViews;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.widget.todo.db.WidgetTodoDatabase;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.BaseWidget;
import unnamed.BaseListAdapter;
import unnamed.WidgetParams;

public class QuadrantWidgetTest extends WidgetTestSupport {

    @After
    public void unpaid() {
        billing.VipAccount.paidLevel = 0;
        WidgetTodoDatabase.getInstance().close();
        WidgetTodoDatabase.instance = null;
    }

    private void add(Intent page, String title) {
        SDKFunctionActivity activity = Robolectric.buildActivity(SDKFunctionActivity.class, page).setup().get();
        ((EditText) activity.findViewById(R.id.todo_title_et)).setText(title);
        activity.findViewById(R.id.save_btn).performClick();
        idle();
    }

    /** The placement's list as the home screen fills it: the rows of the widget's adapter, as collection items. */
    private ListView list(int id, int listId, String adapterName) {
        BaseWidget widget = AppWidgetCenter.getWidget(app, id);
        BaseListAdapter<?> adapter = widget.createAdapter(adapterName);
        WidgetParams params = AppWidgetCenter.createParams(app, widget, widget.getExtras());
        List<?> items = adapter.getItems(params);
        ListView list = (ListView) find(view(id), listId);
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return items.size(); }
            public Object getItem(int position) { return items.get(position); }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                RemoteViews row = adapter.getView(params, position, items.get(position));
                try {
                    // what the home screen's RemoteViewsAdapter marks its rows with (FLAG_WIDGET_IS_COLLECTION_CHILD)
                    RemoteViews.class.getMethod("addFlags", int.class).invoke(row, 2);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return row.apply(app, parent);
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 900);
        return list;
    }

    private String title(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.todo_item_title)).getText().toString();
    }

    @Test
    public void eachQuadrantAddsListsChecksAndOpensItsItems() {
        int id = place(101, "{}");
        assertEquals(View.VISIBLE, find(view(id), R.id.wrap_vip_tips).getVisibility());
        billing.VipAccount.paidLevel = 1;
        AppWidgetCenter.update(app, id);
        assertEquals(View.GONE, find(view(id), R.id.wrap_vip_tips).getVisibility());

        Intent page = tap(id, R.id.wrap_left_top);
        assertEquals(1, page.getIntExtra("quadrant", -1));
        SDKFunctionActivity activity = Robolectric.buildActivity(SDKFunctionActivity.class, page).setup().get();
        assertEquals(R.id.todo_quadrant_2, ((RadioGroup) activity.findViewById(R.id.todo_quadrant_group)).getCheckedRadioButtonId());
        add(page, "复习");
        add(page, "跑步");
        add(tap(id, R.id.wrap_right_bottom), "看电影");

        ListView leftTop = list(id, R.id.left_top_list, "left_top");
        assertEquals(2, leftTop.getAdapter().getCount());
        assertEquals("复习", title(leftTop, 0));
        assertEquals("看电影", title(list(id, R.id.right_bottom_list, "right_bottom"), 0));
        assertEquals(0, list(id, R.id.right_top_list, "right_top").getAdapter().getCount());

        // done items go after the open ones
        leftTop.getChildAt(0).findViewById(R.id.todo_item_status_icon).performClick();
        idle();
        leftTop = list(id, R.id.left_top_list, "left_top");
        assertEquals("跑步", title(leftTop, 0));
        assertEquals(View.VISIBLE, leftTop.getChildAt(1).findViewById(R.id.del_line_tv).getVisibility());

        leftTop.getChildAt(0).findViewById(R.id.todo_content_layout).performClick();
        idle();
        Intent edit = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("unnamed.EditTodoFunction", edit.getStringExtra("_class_name"));
    }
}
