/*
 * Shows a scrolling list of saved clipboard entries with a title bar, a refresh button and an add
 * button. Entries come from the shared clipboardList store, read with the widget's serialId and
 * sorted by ClipboardItemComparator. createRemoteViews builds the frame and binds the list.
 * ClipboardListAdapter builds each row and puts a "content" extra on the copy icon and an "id"
 * extra on the text area. onItemClick reads those extras back to copy the text or open the edit
 * page. createView and createPreview build the same frame as a live View, filling the list
 * directly.
 */
package com.jalnezo.widget.clipboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.widget.clipboard.data.ClipboardItem;
import com.xxxlin.core.utils.ToastUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.IntExtra;
import unnamed.WidgetInfo;
import unnamed.WidgetRemoteViews;
import unnamed.ExtraBundle;
import unnamed.LayoutNode;
import unnamed.BaseListAdapter;
import unnamed.ImageElement;
import unnamed.ColorSettings;
import unnamed.ListStore;
import unnamed.WidgetDesign;
import unnamed.TitleStyle;
import unnamed.RemoteList;
import unnamed.ClipboardItemComparator;
import unnamed.ClipboardDesign;
import unnamed.SquareSettings;
import unnamed.WidgetParams;
import unnamed.GravityOption;
import unnamed.AddClipboardPage;
import unnamed.TextNode;
import unnamed.ViewNode;
import unnamed.EditClipboardPage;
import unnamed.StringUtils;
import unnamed.IntentHelper;
import unnamed.BaseWidget;
import unnamed.BackgroundViews;
import unnamed.PreviewListAdapter;

/**
 * The preview area is 4x2 even though the widget needs only 2x2 cells.
 */
@WidgetInfo(
        widgetName = "粘贴板",
        widgetDescription = "",
        widgetId = 16,
        searchId = 1016,
        needWidth = 2,
        needHeight = 2,
        previewWidth = 4,
        previewHeight = 2
)
@WidgetDesign(ClipboardDesign.class)
public class ListClipboardWidget extends BaseWidget {

    /**
     * Static and shared by every widget instance. Items are read through each widget's own
     * prefs under the "clipboard__list" key.
     */
    public static ListStore<ClipboardItem, String> clipboardList = new ListStore<ClipboardItem, String>("clipboard__list") {
    };

    public ListClipboardWidget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        // refresh_btn is also the list's empty view, so with no entries this same tap re-renders
        // the widget.
        if (viewId == R.id.refresh_btn) {
            refresh();
        } else if (viewId == R.id.add_btn) {
            // Opens the add page with no intent passed on.
            SDKFunctionActivity.start(this, context, AddClipboardPage.class, null);
        }
    }

    @Override
    public BaseListAdapter createAdapter(String attach) {
        // A new adapter is made on each call. Its rows come from getView and its data from
        // getItems.
        return new ClipboardListAdapter();
    }

    /**
     * An inner class, because it needs the outer widget's isPreview and serialId.
     */
    public class ClipboardListAdapter extends BaseListAdapter {

        @Override
        public WidgetRemoteViews getView(WidgetParams wp, int index, Object data) {
            ClipboardItem item = (ClipboardItem) data;
            // The row index is passed along with the row layout so each row's views are tied to
            // their position.
            WidgetRemoteViews baseLayout = new WidgetRemoteViews(ListClipboardWidget.this, R.layout.appwidget_clipboard_list_item, index);
            HashMap<Integer, ViewNode> holders = new HashMap<>();
            ImageElement statusIcon = new ImageElement(baseLayout, R.id.clipboard_item_status_icon);
            holders.put(R.id.clipboard_item_status_icon, statusIcon);
            ViewNode contentLayout = new LayoutNode(baseLayout, R.id.clipboard_content_layout);
            holders.put(R.id.clipboard_content_layout, contentLayout);

            TextNode clipboardItemTitle = new TextNode(baseLayout, R.id.clipboard_item_title);
            holders.put(R.id.clipboard_item_title, clipboardItemTitle);

            // One text colour is shared by the icon tint and the title, so both follow the
            // widget's colour setting.
            int color = ColorSettings.getTextColor(wp);
            statusIcon.setTint(color);

            //样式
            clipboardItemTitle.setText(item.content);
            clipboardItemTitle.setTextColor(color);

            // Both branches attach the same extras. Only the edit intent differs: outside preview
            // it is created by SDKFunctionActivity.createIntent for EditClipboardPage.
            if (ListClipboardWidget.this.isPreview()) {
                Intent copyIntent = new Intent();
                copyIntent.putExtra("content", item.content);
                statusIcon.setClickIntent(copyIntent);
                Intent editIntent = new Intent();
                editIntent.putExtra("id", item.id);
                contentLayout.setClickIntent(editIntent);
            } else {
                Intent copyIntent = new Intent();
                copyIntent.putExtra("content", item.content);
                statusIcon.setClickIntent(copyIntent);

                Intent editIntent = SDKFunctionActivity.createIntent(EditClipboardPage.class);
                editIntent.putExtra("id", item.id);
                contentLayout.setClickIntent(editIntent);
            }

            return baseLayout;
        }

        @Override
        public List<ClipboardItem> getItems(WidgetParams wp) {
            // The list returned by the store is sorted in place before being handed to the list
            // view.
            List<ClipboardItem> list = ListClipboardWidget.clipboardList.getAll(ListClipboardWidget.this.serialId);
            Collections.sort(list, ClipboardItemComparator.INSTANCE);
            return list;
        }
    }

    @Override
    public void onItemClick(Context context, Intent intent, int listId, int viewId, int position) {
        if (viewId == R.id.clipboard_content_layout) {
            // The row's intent, which carries the entry's "id", is passed on to the edit page.
            SDKFunctionActivity.start(this, context, EditClipboardPage.class, intent);
        } else if (viewId == R.id.clipboard_item_status_icon) {
            // Reads the text stored on the icon's click intent in getView.
            String content = intent.getStringExtra("content");
            IntentHelper.copyText(context, content);
            ToastUtils.show("已复制", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public View createView(WidgetParams wp) {
        // Builds a real View from the same RemoteViews used on the home screen.
        View baseView = createRemoteViews(wp).apply(wp.context, null);
        ListView listView = baseView.findViewById(R.id.list);
        // PreviewListAdapter wraps ClipboardListAdapter, so rows look the same as on the home
        // screen.
        PreviewListAdapter adapter = new PreviewListAdapter<>(wp, new ClipboardListAdapter());
        // Repeats the load and sort from getItems; both must stay in step or the live view and the
        // home-screen list would order entries differently.
        List<ClipboardItem> items = clipboardList.getAll(serialId);
        Collections.sort(items, ClipboardItemComparator.INSTANCE);
        adapter.setItems(items);
        listView.setAdapter(adapter);
        return baseView;
    }

    @Override
    public View createPreview(WidgetParams wp) {
        // Writes into wp.extras itself, so the createView call below sees the value.
        IntExtra.set(wp.extras, 0);
        return createView(wp);
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams wp) {
        ExtraBundle bundle = wp.extras;

        // The square defaults to hidden, and the gravity falls back to 51 (LEFT|TOP) when none is
        // stored.
        boolean showSquare = SquareSettings.get(bundle, false);
        int gravity = GravityOption.get(wp.extras, 51);

        // 创建模版
        BackgroundViews bgViews = new BackgroundViews(this, wp, false, true);
        // The boolean square setting is passed on as 1 or 0.
        bgViews.background.apply(wp, false, showSquare ? 1 : 0, 0);

        WidgetRemoteViews baseLayout = new WidgetRemoteViews(this, R.layout.appwidget_clipboard_list);
        HashMap<Integer, ViewNode> holders = new HashMap<>();
        LayoutNode parentLayout = new LayoutNode(baseLayout, R.id.parent_layout);
        holders.put(R.id.parent_layout, parentLayout);
        ImageElement square = new ImageElement(baseLayout, R.id.square);
        holders.put(R.id.square, square);
        LayoutNode bgLayout = new LayoutNode(baseLayout, R.id.bg_layout);
        holders.put(R.id.bg_layout, bgLayout);
        LayoutNode actionLayout = new LayoutNode(baseLayout, R.id.action_layout);
        holders.put(R.id.action_layout, actionLayout);
        ImageElement icon = new ImageElement(baseLayout, R.id.icon);
        holders.put(R.id.icon, icon);
        TextNode title = new TextNode(baseLayout, R.id.title);
        holders.put(R.id.title, title);
        ImageElement refreshBtn = new ImageElement(baseLayout, R.id.refresh_btn);
        holders.put(R.id.refresh_btn, refreshBtn);
        ImageElement addBtn = new ImageElement(baseLayout, R.id.add_btn);
        holders.put(R.id.add_btn, addBtn);
        LayoutNode dividingLine = new LayoutNode(baseLayout, R.id.dividing_line);
        holders.put(R.id.dividing_line, dividingLine);
        RemoteList list = new RemoteList(baseLayout, R.id.list);
        holders.put(R.id.list, list);

        // Clears bg_layout's children so bgViews becomes its only child.
        bgLayout.removeAllViews();
        // 添加模版
        bgLayout.views.addView(bgLayout.viewId, bgViews);

        // 样式
        parentLayout.setGravity(gravity);
        square.setVisibility(showSquare ? View.VISIBLE : View.GONE);
        int color = ColorSettings.getTextColor(wp);
        title.setTextColor(color);
        title.setText(TitleStyle.getTitle(bundle, context.getString(R.string.pasteboard)));
        icon.setTint(color);
        refreshBtn.setTint(color);
        addBtn.setTint(color);

        list.setBackgroundColor(Color.TRANSPARENT);
        // With no entries, the refresh button is shown in place of the list.
        list.setEmptyView(refreshBtn);
        // Binds the list to the "clipboard" source. createAdapter ignores the attach argument
        // and always returns a ClipboardListAdapter.
        list.views.setRemoteAdapter(list.viewId, "clipboard");
        // Sets the list's click template, which the per-row intents built in getView are paired
        // with.
        list.setItemClickTemplate();

        if (isPreview()) {
            // 处理点击事件
            Intent intent = new Intent();
            // In preview, parentLayout and refreshBtn join the chain, and addBtn receives the
            // final intent.
            intent = StringUtils.buildIntent(parentLayout.views, parentLayout.viewId, intent);
            intent = StringUtils.buildIntent(refreshBtn.views, refreshBtn.viewId, intent);
            addBtn.views.setClickIntent(addBtn.viewId, intent);
        } else {
            // 如果没有互动特权那么就直接把启动应用的事件写到根布局上
            parentLayout.setClickPendingIntent(getLaunchPendingIntent());

            // 处理点击事件
            Intent intent = new Intent();
            // The plain intent sends refresh taps to onClick, while add opens AddClipboardPage
            // directly through its own pending intent.
            refreshBtn.views.setClickIntent(refreshBtn.viewId, intent);
            addBtn.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, AddClipboardPage.class));
        }

        return baseLayout;
    }
}
