/*
 * Tests the four-quadrant to-do widget. A paid level hides the upgrade tips, and each quadrant's
 * area opens an add page preset to that quadrant. Items then show in that quadrant's list, with
 * done items sorted after open ones. The second test passes a sort order and checks that the
 * titles, and the list an item lands in, follow it. The paid level and the database singleton are
 * static, so both are reset after every test.
 */
package com.jalnezo.widget.todo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.widget.HomeScreenList;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.widget.todo.db.WidgetTodoDatabase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;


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

    private ListView list(int id, int listId, String adapterName) {
        return HomeScreenList.fill((ListView) find(view(id), listId), AppWidgetCenter.getWidget(app, id), adapterName);
    }

    private String title(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.todo_item_title)).getText().toString();
    }

    @Test
    public void eachQuadrantAddsListsChecksAndOpensItsItems() {
        int id = place(101, "{}");
        assertEquals(View.VISIBLE, find(view(id), R.id.wrap_vip_tips).getVisibility());
        // Raises the paid level and redraws through AppWidgetCenter.update, after which the tips
        // must be gone.
        billing.VipAccount.paidLevel = 1;
        AppWidgetCenter.update(app, id);
        assertEquals(View.GONE, find(view(id), R.id.wrap_vip_tips).getVisibility());

        Intent page = tap(id, R.id.wrap_left_top);
        assertEquals(1, page.getIntExtra("quadrant", -1));
        SDKFunctionActivity activity = Robolectric.buildActivity(SDKFunctionActivity.class, page).setup().get();
        assertEquals(R.id.todo_quadrant_2, ((RadioGroup) activity.findViewById(R.id.todo_quadrant_group)).getCheckedRadioButtonId());
        // add builds its own page from the same intent, so both items go to quadrant 1.
        add(page, "复习");
        add(page, "跑步");
        add(tap(id, R.id.wrap_right_bottom), "看电影");

        ListView leftTop = list(id, R.id.left_top_list, "left_top");
        // Left-top holds two items in insertion order; right-top has none, and right-bottom holds
        // the third.
        assertEquals(2, leftTop.getAdapter().getCount());
        assertEquals("复习", title(leftTop, 0));
        assertEquals("看电影", title(list(id, R.id.right_bottom_list, "right_bottom"), 0));
        assertEquals(0, list(id, R.id.right_top_list, "right_top").getAdapter().getCount());

        // done items go after the open ones
        leftTop.getChildAt(0).findViewById(R.id.todo_item_status_icon).performClick();
        idle();
        // The list is filled again to read the reordered rows: the open item moves first, and the
        // checked one, now second, shows its strike line.
        leftTop = list(id, R.id.left_top_list, "left_top");
        assertEquals("跑步", title(leftTop, 0));
        assertEquals(View.VISIBLE, leftTop.getChildAt(1).findViewById(R.id.del_line_tv).getVisibility());

        leftTop.getChildAt(0).findViewById(R.id.todo_content_layout).performClick();
        idle();
        // The content click starts the edit page through the application, so its intent is read
        // from the started-activity queue.
        Intent edit = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("unnamed.EditTodoFunction", edit.getStringExtra("_class_name"));
    }

    @Test
    public void titlesAndItemsFollowTheSortOrder() {
        // sort [3,2,1,0] changes which quadrant title each slot shows.
        int id = place(101, "{\"sort\":[3,2,1,0]}");
        assertEquals("不重要不紧急", text(id, R.id.right_top_title));
        assertEquals("重要且紧急", text(id, R.id.right_bottom_title));
        // quadrant 3 now shows in the first slot
        add(tap(id, R.id.wrap_right_bottom), "看电影");
        assertEquals("看电影", title(list(id, R.id.right_top_list, "right_top"), 0));
    }
}
