/*
 * Draws a 4x2 to-do home-screen widget from the items held for this widget's `serialId` in a
 * shared static store. `createRemoteViews` passes those items and a row count of 3 to
 * `buildViews`. `buildViews` fills the root layout's list with either one "add" row or a fixed
 * number of item rows with dividers, and binds click targets. Clicks come back to `onClick` by
 * view id, which opens the add or edit screen or toggles an item's done state and redraws.
 * Subclasses change the row count and, through `createRootLayout`, the root layout.
 */
package com.jalnezo.widget.todo.miui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.widget.todo.bean.ToDoItemBean;
import com.yqritc.scalableimageview.ScalableImageView;
import com.yqritc.scalableimageview.ScalableType;

import java.util.HashMap;
import java.util.List;

import unnamed.AddTodoActivity;
import unnamed.BaseWidget;
import unnamed.ImageElement;
import unnamed.ViewNode;
import unnamed.EditTodoActivity;
import unnamed.ListStore;
import unnamed.WidgetRemoteViews;
import unnamed.StringUtils;
import unnamed.TextNode;
import unnamed.LayoutNode;
import unnamed.WidgetLayout;
import unnamed.WidgetInfo;
import unnamed.TitleStyle;
import unnamed.WidgetParams;
import unnamed.MiuiLayoutFactory;
import unnamed.WidgetDesign;
import unnamed.WidgetProviderRef;

@WidgetInfo(widgetId = 88,
        widgetName = "待办清单 4x2", 
        widgetDescription = "", 
        needHeight = 2, needWidth = 4,
        previewWidth = 4, previewHeight = 2,
        searchId = 1088)
@WidgetProviderRef(MiuiTodo4x2WidgetProvider.class)
@WidgetDesign(MiuiLayoutFactory.class)
public class MiuiTodo4x2Widget extends BaseWidget {

    public MiuiTodo4x2Widget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * Static, so every instance of this class and its subclasses reads and writes the same store.
     * Entries are looked up by the widget's `serialId` plus an item id string.
     */
    public static ListStore<ToDoItemBean, String> todoListStore = new ListStore<ToDoItemBean, String>("todo_list") {};

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        // The header add button and the empty-list add row both open `AddTodoActivity`. A click on
        // an item's text opens `EditTodoActivity` with the click intent, which carries that item's
        // "id" extra.
        if (viewId == R.id.todo_item_add_btn) {
            SDKFunctionActivity.start(this, context, AddTodoActivity.class, null);
        } else if (viewId == R.id.todo_content_layout) {
            SDKFunctionActivity.start(this, context, EditTodoActivity.class, intent);
        } else if (viewId == R.id.todo_item_status_icon) {
            // Status 0 becomes 1 and any other value becomes 0, so a stored status of 2 would flip
            // to 0. `refresh` runs even if no item matched the id, so the widget is redrawn either
            // way.
            ToDoItemBean todoItemBean = todoListStore.get(serialId, intent.getStringExtra("id"));
            if (todoItemBean != null) {
                if (todoItemBean.getStatus() == 0) {
                    todoItemBean.setStatus(1);
                } else {
                    todoItemBean.setStatus(0);
                }
                todoListStore.update(serialId, todoItemBean);
            }
            refresh();
        } else if (viewId == R.id.item_wrap_add) {
            SDKFunctionActivity.start(this, context, AddTodoActivity.class, null);
        }
    }

    @Override
    public View createPreview(WidgetParams params) {
        ScalableImageView view = new ScalableImageView(params.context);
        // The preview is a fixed image cropped from its top, not a rendering of real items.
        view.setScalableType(ScalableType.CENTER_TOP_CROP);
        view.setImageResource(R.drawable.appwidget_todo_miui_preview_image_4x2);
        return view;
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        // The 4x2 widget shows at most 3 rows.
        return buildViews(params, todoListStore.getAll(serialId), 3);
    }

    public WidgetRemoteViews buildViews(WidgetParams params, List<ToDoItemBean> todoItemBeanList, int maxItems) {
        // Uses a title from the widget extras when one is set; otherwise it falls back to the
        // default title "待办清单".
        String defaultTitle = TitleStyle.getTitle(params.extras, "待办清单");
        // ui
        WidgetLayout layout = createRootLayout();
        layout.titleText.setText(defaultTitle);
        layout.addButton.setContentDescription(defaultTitle);
        // The hint is shown whenever there are fewer items than rows. For example, 2 items with 3
        // rows shows it, while 3 or more hides it.
        layout.emptyHint.setVisibility(todoItemBeanList.size() < maxItems ? View.VISIBLE : View.GONE);

        // todo item
        layout.listContainer.removeAllViews();
        // With no items, a single add row replaces all item rows. Its plain click intent returns
        // to `onClick` as `item_wrap_add`.
        if (todoItemBeanList.size() == 0) {
            WidgetRemoteViews addItemLayout = new WidgetRemoteViews(this, R.layout.appwidget_todo_miui_item_add);
            // bind views
            HashMap<Integer, ViewNode> viewHolders = new HashMap<>();
            ViewNode addItemWrap = new ViewNode(addItemLayout, R.id.item_wrap_add);
            ImageElement iconAdd = StringUtils.putAndNewImage(R.id.item_wrap_add, viewHolders, addItemWrap, addItemLayout, R.id.iv_add);
            viewHolders.put(R.id.iv_add, iconAdd);
            // bind actions
            addItemWrap.views.setClickIntent(addItemWrap.viewId, new Intent());
            // add to layout
            layout.listContainer.views.addView(layout.listContainer.viewId, addItemLayout);
        } else {
            // Always adds exactly `maxItems` rows. Items past `maxItems` are not shown: with 5
            // items and 3 rows, only the first 3 appear.
            for (int i = 0; i < maxItems; i++) {
                WidgetRemoteViews todoComponentLayout = new WidgetRemoteViews(this, R.layout.appwidget_todo_miui_item);
                // bind views
                HashMap<Integer, ViewNode> viewHolders = new HashMap<>();
                LayoutNode itemParentLayout = new LayoutNode(todoComponentLayout, R.id.item_parent_layout);
                viewHolders.put(R.id.item_parent_layout, itemParentLayout);
                ImageElement itemStatusIcon = new ImageElement(todoComponentLayout, R.id.todo_item_status_icon);
                viewHolders.put(R.id.todo_item_status_icon, itemStatusIcon);
                ViewNode itemContentLayout= new ViewNode(todoComponentLayout, R.id.todo_content_layout);
                viewHolders.put(R.id.todo_content_layout, itemContentLayout);
                TextNode itemTitle = new TextNode(todoComponentLayout, R.id.todo_item_title);
                TextNode delLineText = StringUtils.putAndNewText(R.id.todo_item_title, viewHolders, itemTitle, todoComponentLayout, R.id.del_line_tv);
                viewHolders.put(R.id.del_line_tv, delLineText);
                if (i < todoItemBeanList.size()) {
                    ToDoItemBean todoItemBean = todoItemBeanList.get(i);
                    itemTitle.setText(todoItemBean.getTitle());
                    delLineText.setText(todoItemBean.getTitle());
                    // Status 0 shows an empty check box and hides the strike-through copy of the
                    // title. Any other status shows a checked box and makes that copy visible.
                    if (todoItemBean.getStatus() == 0) {
                        itemStatusIcon.setImageResource(R.drawable.appwidget_todo_ic_check_box_outline_blank_black_24dp);
                        itemStatusIcon.views.setContentDescription(itemStatusIcon.viewId, "选择");
                        delLineText.setVisibility(View.GONE);
                    } else {
                        itemStatusIcon.setImageResource(R.drawable.appwidget_todo_ic_check_box_black_24dp);
                        itemStatusIcon.views.setContentDescription(itemStatusIcon.viewId, "取消选择");
                        delLineText.setVisibility(View.VISIBLE);
                    }
                    // bind actions
                    if (isPreview()) {
                        itemStatusIcon.setClickIntent(new Intent().putExtra("id", todoItemBean.getId()));
                        itemContentLayout.setClickIntent(new Intent().putExtra("id", todoItemBean.getId()));
                    } else {
                        itemStatusIcon.setClickIntent(new Intent().putExtra("id", todoItemBean.getId()));
                        itemContentLayout.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, EditTodoActivity.class, new Intent().putExtra("id", todoItemBean.getId())));
                    }
                } else {
                    // Rows past the end of the list still get click intents but are made INVISIBLE
                    // rather than GONE, so they keep their space in the list.
                    Intent statusIntent = new Intent();
                    Intent contentIntent = StringUtils.buildIntent(itemStatusIcon.views, itemStatusIcon.viewId, statusIntent);
                    itemContentLayout.views.setClickIntent(itemContentLayout.viewId, contentIntent);
                    itemParentLayout.setVisibility(View.INVISIBLE);
                }
                // add to layout
                layout.listContainer.views.addView(layout.listContainer.viewId, todoComponentLayout);
                // dividing
                if (i + 1 < maxItems && i + 1 < todoItemBeanList.size()) {
                    WidgetRemoteViews dividingLayout = new WidgetRemoteViews(this, R.layout.appwidget_todo_miui_item_dividing);
                    // bind views
                    HashMap<Integer, ViewNode> dividingView = new HashMap<>();
                    LayoutNode itemDividingLayout = new LayoutNode(dividingLayout, R.id.item_dividing);
                    dividingView.put(R.id.item_dividing, itemDividingLayout);
                    // add to layout
                    layout.listContainer.views.addView(layout.listContainer.viewId, dividingLayout);
                }
            }
        }

        // bind buttons on widget
        if (isPreview()) {
            // Preview gets inert intents; a placed widget's add button and empty hint both open
            // `AddTodoActivity`.
            layout.addButton.views.setClickIntent(layout.addButton.viewId, new Intent());
            layout.emptyHint.views.setClickIntent(layout.emptyHint.viewId, new Intent());
        } else {
            layout.addButton.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, AddTodoActivity.class));
            layout.emptyHint.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, AddTodoActivity.class));
        }
        return layout.root;
    }

    /**
     * `buildViews` gets its root from here, so a subclass that overrides this method changes the
     * frame while keeping the row logic.
     */
    public WidgetLayout createRootLayout() {
        WidgetRemoteViews layout = new WidgetRemoteViews(this, R.layout.appwidget_todo_miui_4x2);
        return new WidgetLayout(layout);
    }
}
