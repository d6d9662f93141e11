/*
 * Drives a clipboard list widget end to end under Robolectric. Entries are typed into the page
 * that the widget's add button opens, then read back through the list rows that
 * HomeScreenList.fill builds for the placement. The single test then copies a row to the system
 * clipboard and edits a row through the page its content opens. Each step relies on the entries
 * saved before it, so the steps must run in this order.
 */
package com.jalnezo.widget.clipboard;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.widget.HomeScreenList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ListClipboardWidgetTest extends WidgetTestSupport {

    /**
     * Builds and sets up the activity from the given intent, types the text and clicks save.
     * idle() then runs the queued work, so the next list() call sees the saved entry.
     */
    private SDKFunctionActivity save(Intent page, String content) {
        SDKFunctionActivity activity = Robolectric.buildActivity(SDKFunctionActivity.class, page).setup().get();
        EditText input = activity.findViewById(R.id.clipboard_content_et);
        input.setText(content);
        activity.findViewById(R.id.save_btn).performClick();
        idle();
        return activity;
    }

    /**
     * Rebuilds the list from the placement's current widget on every call, so callers must call it
     * again after a save to see the change.
     */
    private ListView list(int id) {
        return HomeScreenList.fill((ListView) find(view(id), R.id.list), AppWidgetCenter.getWidget(app, id), "clipboard");
    }

    /**
     * Positions are child indexes of the laid-out list, so the list must hold at least position +
     * 1 children.
     */
    private String row(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.clipboard_item_title)).getText().toString();
    }

    @Test
    public void savedEntriesListNewestFirstCopyAndEdit() throws Exception {
        int id = place(16, "{}");
        assertEquals("粘贴板", text(id, R.id.title));
        save(tap(id, R.id.add_btn), "快递单号 1234");
        // Keeps the two saves at least 2 ms apart so the entries get distinct times; the
        // newest-first assertions below depend on that order.
        Thread.sleep(2);
        save(tap(id, R.id.add_btn), "会议室 B2");
        ListView list = list(id);
        assertEquals("会议室 B2", row(list, 0));
        assertEquals("快递单号 1234", row(list, 1));

        // The status icon of the older row, at position 1, should put that row's text on the
        // clipboard and show the "已复制" toast.
        list.getChildAt(1).findViewById(R.id.clipboard_item_status_icon).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("快递单号 1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        // The newest row's content opens an edit page: the started intent names the page in its
        // "_class_name" extra, and the page opens with the stored text filled in.
        list.getChildAt(0).findViewById(R.id.clipboard_content_layout).performClick();
        idle();
        Intent edit = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("unnamed.EditClipboardPage", edit.getStringExtra("_class_name"));
        SDKFunctionActivity page = Robolectric.buildActivity(SDKFunctionActivity.class, edit).setup().get();
        assertEquals("会议室 B2", ((EditText) page.findViewById(R.id.clipboard_content_et)).getText().toString());
        // Saving through the same edit intent replaces that entry, so it stays at position 0 and
        // no third row appears.
        save(edit, "会议室 C3");
        assertEquals("会议室 C3", row(list(id), 0));

        // A refresh must keep the edited entry, still first.
        tap(id, R.id.refresh_btn);
        assertEquals("会议室 C3", row(list(id), 0));
    }
}
