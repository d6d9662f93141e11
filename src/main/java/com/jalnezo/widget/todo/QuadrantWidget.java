/*
 * Renders a home-screen widget that splits to-do items into four on-screen slots, each backed by a
 * list adapter that loads this widget's items for one quadrant from the database.
 * createRemoteViews builds the layout, titles, colors, VIP banner and click targets, and binds
 * each list to an adapter name that createAdapter maps back to one of the four adapter fields. A
 * four-entry sort order read from the widget extras decides which quadrant each slot shows.
 * Titles, title colors and the adapters' queries all go through that same order. Item clicks
 * toggle or delete items and then call refresh to rebuild the views.
 */
package com.jalnezo.widget.todo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.widget.todo.databinding.AppwidgetTodoQuadrantBinding;
import com.jalnezo.widget.todo.db.WidgetTodoDatabase;
import com.yqritc.scalableimageview.ScalableImageView;
import com.yqritc.scalableimageview.ScalableType;

import java.util.HashMap;

import unnamed.AddTodoFunction;
import unnamed.BackgroundViews;
import unnamed.BaseWidget;
import unnamed.WidgetRemoteViews;
import unnamed.MainColorSetting;
import unnamed.SquareSettings;
import unnamed.WidgetDefaults;
import unnamed.DeleteOnDoneStyle;
import unnamed.EditTodoFunction;
import unnamed.ExtraBundle;
import unnamed.PaddingStyle;
import unnamed.PreviewListAdapter;
import unnamed.QuadrantDesigns;
import unnamed.QuadrantTitles;
import unnamed.LayoutNode;
import unnamed.ImageElement;
import unnamed.RemoteList;
import unnamed.BaseListAdapter;
import unnamed.TextNode;
import unnamed.ViewNode;
import unnamed.WidgetParams;
import unnamed.ColorHelper;
import unnamed.ColorSettings;
import unnamed.TextSizeSettings;
import unnamed.TitleStyle;
import unnamed.TodoItem;
import unnamed.StringUtils;
import unnamed.VipHelper;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;

@WidgetDesign(QuadrantDesigns.class)
@WidgetInfo(widgetName = "四象限待办", widgetDescription = "", widgetId = 101, searchId = 1101, previewHeight = 4, previewWidth = 4, needHeight = 4, needWidth = 4, needVip = true, tags = "TODO")
public class QuadrantWidget extends BaseWidget {

    /**
     * One list source per on-screen slot. The slot keys bound in createRemoteViews and matched in
     * createAdapter must stay in step with these fields.
     */
    public final QuadrantItemAdapter rightTopAdapter = new RightTopAdapter(this);
    public final QuadrantItemAdapter leftTopAdapter = new LeftTopAdapter(this);
    public final QuadrantItemAdapter leftBottomAdapter = new LeftBottomAdapter(this);
    public final QuadrantItemAdapter rightBottomAdapter = new RightBottomAdapter(this);

    public QuadrantWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * Maps a quadrant index 0 to 3 to one of four color resources, resolved through the context
     * from UsageStatsUtils. Any other index throws ArrayIndexOutOfBoundsException, so callers must
     * pass values in that range; the identity fallback of getSortOrder always is.
     */
    public static int getQuadrantColor(int quadrant) {
        int[] colors = new int[]{
                R.color.appwidget_todo_quadrant_color1, R.color.appwidget_todo_quadrant_color2, R.color.appwidget_todo_quadrant_color3, R.color.appwidget_todo_quadrant_color4,
        };
        return UsageStatsUtils.getContext().getColor(colors[quadrant]);
    }

    /**
     * Handles the same view ids that createRemoteViews makes clickable. The root opens the default
     * launch target and the add button opens AddTodoFunction with no quadrant. Each slot wrapper
     * opens it with a fixed quadrant extra, 0 to 3 in the order right-top, left-top, left-bottom,
     * right-bottom.
     */
    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        if (viewId == R.id.parent_layout) {
            launchDefault(context, null);
        } else if (viewId == R.id.todo_add) {
            SDKFunctionActivity.start(this, context, AddTodoFunction.class, null);
        } else if (viewId == R.id.wrap_right_top) {
            SDKFunctionActivity.start(this, context, AddTodoFunction.class, new Intent().putExtra("quadrant", 0));
        } else if (viewId == R.id.wrap_left_top) {
            SDKFunctionActivity.start(this, context, AddTodoFunction.class, new Intent().putExtra("quadrant", 1));
        } else if (viewId == R.id.wrap_left_bottom) {
            SDKFunctionActivity.start(this, context, AddTodoFunction.class, new Intent().putExtra("quadrant", 2));
        } else if (viewId == R.id.wrap_right_bottom) {
            SDKFunctionActivity.start(this, context, AddTodoFunction.class, new Intent().putExtra("quadrant", 3));
        }
    }

    /**
     * Only login and logout actions trigger refresh; every other action is ignored.
     */
    @Override
    public void onAction(String action, Bundle data) {
        if ("ACTION_LOGIN".equals(action) || "ACTION_LOGOUT".equals(action)) {
            refresh();
        }
    }

    /**
     * Builds an in-app view by applying the same remote views locally. It then hides the VIP
     * banner and attaches to each slot's list a PreviewListAdapter wrapping the matching adapter
     * field.
     */
    @Override
    public View createView(WidgetParams params) {
        View view = createRemoteViews(params).apply(params.context, null);
        AppwidgetTodoQuadrantBinding bind = AppwidgetTodoQuadrantBinding.bind(view);
        bind.wrapVipTips.setVisibility(View.GONE);
        PreviewListAdapter rightTopPreview = new PreviewListAdapter(params, rightTopAdapter);
        // Data is loaded before the adapter is attached to the list; the same two steps repeat for
        // all four slots.
        rightTopPreview.loadData();
        bind.rightTopList.setAdapter(rightTopPreview);
        PreviewListAdapter leftTopPreview = new PreviewListAdapter(params, leftTopAdapter);
        leftTopPreview.loadData();
        bind.leftTopList.setAdapter(leftTopPreview);
        PreviewListAdapter leftBottomPreview = new PreviewListAdapter(params, leftBottomAdapter);
        leftBottomPreview.loadData();
        bind.leftBottomList.setAdapter(leftBottomPreview);
        PreviewListAdapter rightBottomPreview = new PreviewListAdapter(params, rightBottomAdapter);
        rightBottomPreview.loadData();
        bind.rightBottomList.setAdapter(rightBottomPreview);
        return bind.getRoot();
    }

    /**
     * After the base cleanup, asks the DAO to delete by this widget's id, the same id the adapters
     * query with.
     */
    @Override
    public void onDeleted() {
        super.onDeleted();
        WidgetTodoDatabase.getInstance().quadrantTodoDao().deleteByWidget(this.appWidgetId);
    }

    /**
     * The item id comes from the fill-in intent that getView attaches to the status icon. An open
     * item (status 0) is deleted when DeleteOnDoneStyle is enabled (default false); otherwise it
     * is marked done with sortTime set to now. A done item is reopened with sortTime set to minus
     * now, so done and reopened items carry timestamps of opposite sign. refresh runs even when no
     * item matches the id.
     */
    @Override
    public void onItemClick(Context context, Intent intent, int listId, int viewId, int position) {
        if (viewId == R.id.todo_item_status_icon) {
            TodoItem todo = WidgetTodoDatabase.getInstance().quadrantTodoDao().getById(intent.getStringExtra("id"));
            if (todo != null) {
                if (todo.status == 0) {
                    if (DeleteOnDoneStyle.isEnabled(getExtras(), false)) {
                        WidgetTodoDatabase.getInstance().quadrantTodoDao().delete(todo);
                    } else {
                        todo.status = 1;
                        todo.sortTime = System.currentTimeMillis();
                        WidgetTodoDatabase.getInstance().quadrantTodoDao().update(todo);
                    }
                } else {
                    todo.status = 0;
                    todo.sortTime = -System.currentTimeMillis();
                    WidgetTodoDatabase.getInstance().quadrantTodoDao().update(todo);
                }
            }
            refresh();
        } else if (viewId == R.id.todo_content_layout) {
            SDKFunctionActivity.start(this, context, EditTodoFunction.class, intent);
        }
    }

    /**
     * Resolves the names that createRemoteViews binds with setRemoteAdapter. Any other name,
     * including null, falls through to the right-bottom adapter.
     */
    @Override
    public BaseListAdapter createAdapter(String adapterName) {
        if ("right_top".equals(adapterName)) {
            return this.rightTopAdapter;
        } else if ("left_top".equals(adapterName)) {
            return this.leftTopAdapter;
        } else if ("left_bottom".equals(adapterName)) {
            return this.leftBottomAdapter;
        } else {
            return this.rightBottomAdapter;
        }
    }

    /**
     * Static preview image: the night drawable when params.nightMode is set, otherwise the day
     * one, scaled with center crop.
     */
    @Override
    public View createPreview(WidgetParams params) {
        ScalableImageView scalableImageView = new ScalableImageView(params.context);
        scalableImageView.setImageResource(params.nightMode ? R.drawable.appwidget_todo_img_preview_quadrant_night : R.drawable.appwidget_todo_img_preview_quadrant);
        scalableImageView.setScalableType(ScalableType.CENTER_CROP);
        return scalableImageView;
    }

    /**
     * Reads styling and sort settings from params.extras and wraps each layout view in a node
     * object kept in viewMap under its view id. It then applies colors, titles, list bindings and
     * click handling, and returns the filled remote views.
     */
    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        int textColor = ColorSettings.getTextColor(params);
        // empty hints use the text color with its alpha capped at 0x99
        int emptyColor = Color.alpha(textColor) > 153 ? (textColor & 16777215) | 0x99000000 : textColor;
        String title = TitleStyle.getTitle(params.extras, "四象限");
        boolean showBackground = SquareSettings.get(params.extras, false);
        int padding = PaddingStyle.getValue(params.extras, 0);
        // Decides further below whether the VIP banner is shown over the widget.
        boolean vipLocked = isVipLocked(1);
        int[] sortOrder = getSortOrder(params.extras);
        // Titles are held in quadrant order, and slot i later shows titles[sortOrder[i]]. Example:
        // sort {2,0,1,3} puts the third title, the third color and the quadrant-2 items in the
        // right-top slot.
        String[] titles = {QuadrantTitles.getFirstTitle(params.extras), QuadrantTitles.getSecondTitle(params.extras), QuadrantTitles.getThirdTitle(params.extras), QuadrantTitles.getFourthTitle(params.extras)};
        WidgetRemoteViews views = new WidgetRemoteViews(this, R.layout.appwidget_todo_quadrant);
        HashMap viewMap = new HashMap();
        LayoutNode parentView = new LayoutNode(views, R.id.parent_layout);
        ViewNode shape = StringUtils.putAndNewImage(R.id.parent_layout, viewMap, parentView, views, R.id.shape);
        viewMap.put(R.id.shape, shape);
        LayoutNode background = new LayoutNode(views, R.id.bg_layout);
        viewMap.put(R.id.bg_layout, background);
        ImageElement todoImg = StringUtils.putAndNewImage(R.id.action_layout, viewMap, new LayoutNode(views, R.id.action_layout), views, R.id.todo_img);
        viewMap.put(R.id.todo_img, todoImg);
        ImageElement todoAdd = new ImageElement(views, R.id.todo_add);
        TextNode todoTitle = StringUtils.putAndNewText(R.id.todo_add, viewMap, todoAdd, views, R.id.todo_title);
        TextNode dividerVer = StringUtils.putAndNewText(R.id.divider_hor, viewMap,
                StringUtils.putAndNewText(R.id.action_divider, viewMap, StringUtils.putAndNewText(R.id.todo_title, viewMap, todoTitle, views, R.id.action_divider), views,
                        R.id.divider_hor), views, R.id.divider_ver);
        viewMap.put(R.id.divider_ver, dividerVer);
        // Each slot gets a wrapper, a title, an empty-state text and a list node, registered the
        // same way for the other three slots.
        LayoutNode wrapRightTop = new LayoutNode(views, R.id.wrap_right_top);
        viewMap.put(R.id.wrap_right_top, wrapRightTop);
        TextNode rightTopTitle = new TextNode(views, R.id.right_top_title);
        TextNode rightTopEmpty = StringUtils.putAndNewText(R.id.right_top_title, viewMap, rightTopTitle, views, R.id.empty_tv_right_top);
        viewMap.put(R.id.empty_tv_right_top, rightTopEmpty);
        RemoteList rightTopList = new RemoteList(views, R.id.right_top_list);
        viewMap.put(R.id.right_top_list, rightTopList);
        LayoutNode wrapLeftTop = new LayoutNode(views, R.id.wrap_left_top);
        viewMap.put(R.id.wrap_left_top, wrapLeftTop);
        TextNode leftTopTitle = new TextNode(views, R.id.left_top_title);
        TextNode leftTopEmpty = StringUtils.putAndNewText(R.id.left_top_title, viewMap, leftTopTitle, views, R.id.empty_tv_left_top);
        viewMap.put(R.id.empty_tv_left_top, leftTopEmpty);
        RemoteList leftTopList = new RemoteList(views, R.id.left_top_list);
        viewMap.put(R.id.left_top_list, leftTopList);
        LayoutNode wrapLeftBottom = new LayoutNode(views, R.id.wrap_left_bottom);
        viewMap.put(R.id.wrap_left_bottom, wrapLeftBottom);
        TextNode leftBottomTitle = new TextNode(views, R.id.left_bottom_title);
        TextNode leftBottomEmpty = StringUtils.putAndNewText(R.id.left_bottom_title, viewMap, leftBottomTitle, views, R.id.empty_tv_left_bottom);
        viewMap.put(R.id.empty_tv_left_bottom, leftBottomEmpty);
        RemoteList leftBottomList = new RemoteList(views, R.id.left_bottom_list);
        viewMap.put(R.id.left_bottom_list, leftBottomList);
        LayoutNode wrapRightBottom = new LayoutNode(views, R.id.wrap_right_bottom);
        viewMap.put(R.id.wrap_right_bottom, wrapRightBottom);
        TextNode rightBottomTitle = new TextNode(views, R.id.right_bottom_title);
        TextNode rightBottomEmpty = StringUtils.putAndNewText(R.id.right_bottom_title, viewMap, rightBottomTitle, views, R.id.empty_tv_right_bottom);
        viewMap.put(R.id.empty_tv_right_bottom, rightBottomEmpty);
        RemoteList rightBottomList = new RemoteList(views, R.id.right_bottom_list);
        viewMap.put(R.id.right_bottom_list, rightBottomList);
        ViewNode vipTips = new LayoutNode(views, R.id.wrap_vip_tips);
        viewMap.put(R.id.wrap_vip_tips, vipTips);
        // When locked, the banner is tinted from the main color setting, which defaults to
        // WidgetDefaults.PRIMARY; otherwise it is hidden.
        if (vipLocked) {
            vipTips.setVisibility(View.VISIBLE);
            vipTips.setBackgroundTint(ColorHelper.toTintColor(MainColorSetting.get(params.extras, WidgetDefaults.PRIMARY)));
        } else {
            vipTips.setVisibility(View.GONE);
        }
        // The background is applied with 1.0 when SquareSettings is on and 0.0 otherwise, and the
        // shape view's visibility follows the same setting.
        BackgroundViews backgroundViews = new BackgroundViews(this, params, false, true);
        backgroundViews.background.apply(params, false, showBackground ? 1.0f : 0.0f, 0);
        // Clearing bg_layout before adding keeps a single background child each time the views are
        // built.
        background.removeAllViews();
        background.views.addView(background.viewId, backgroundViews);
        shape.setVisibility(showBackground ? View.VISIBLE : View.GONE);
        parentView.setPadding(padding);
        todoTitle.setTextColor(textColor);
        todoTitle.setText(title);
        todoImg.setTint(textColor);
        todoAdd.setTint(textColor);
        // All four empty-state texts use the capped emptyColor.
        rightTopEmpty.setTextColor(emptyColor);
        leftTopEmpty.setTextColor(emptyColor);
        leftBottomEmpty.setTextColor(emptyColor);
        rightBottomEmpty.setTextColor(emptyColor);
        // Slot titles and their colors are looked up through sortOrder at the same index each
        // slot's adapter uses for its query.
        rightTopTitle.setText(titles[sortOrder[0]]);
        leftTopTitle.setText(titles[sortOrder[1]]);
        leftBottomTitle.setText(titles[sortOrder[2]]);
        rightBottomTitle.setText(titles[sortOrder[3]]);
        rightTopTitle.setTextColor(getQuadrantColor(sortOrder[0]));
        leftTopTitle.setTextColor(getQuadrantColor(sortOrder[1]));
        leftBottomTitle.setTextColor(getQuadrantColor(sortOrder[2]));
        rightBottomTitle.setTextColor(getQuadrantColor(sortOrder[3]));
        // Each list is reset to the top and shows its empty text when it has no items. It is bound
        // by name to an adapter that createAdapter resolves, so these four strings must match the
        // ones there.
        rightTopList.setScrollPosition(0);
        rightTopList.views.setEmptyView(rightTopList.viewId, rightTopEmpty.viewId);
        rightTopList.views.setRemoteAdapter(rightTopList.viewId, "right_top");
        rightTopList.notifyDataChanged();
        leftTopList.setScrollPosition(0);
        leftTopList.views.setEmptyView(leftTopList.viewId, leftTopEmpty.viewId);
        leftTopList.views.setRemoteAdapter(leftTopList.viewId, "left_top");
        leftTopList.notifyDataChanged();
        leftBottomList.setScrollPosition(0);
        leftBottomList.views.setEmptyView(leftBottomList.viewId, leftBottomEmpty.viewId);
        leftBottomList.views.setRemoteAdapter(leftBottomList.viewId, "left_bottom");
        leftBottomList.notifyDataChanged();
        rightBottomList.setScrollPosition(0);
        rightBottomList.views.setEmptyView(rightBottomList.viewId, rightBottomEmpty.viewId);
        rightBottomList.views.setRemoteAdapter(rightBottomList.viewId, "right_bottom");
        rightBottomList.notifyDataChanged();
        // In preview, clickable views receive plain intents instead of pending intents.
        // StringUtils.buildIntent is chained from the root through each wrapper, each call taking
        // the previous intent. These view ids are the ones onClick dispatches on.
        if (isPreview()) {
            Intent parentFillIn = new Intent();
            Intent todoAddFillIn = StringUtils.buildIntent(parentView.views, parentView.viewId, parentFillIn);
            Intent rightTopFillIn = StringUtils.buildIntent(todoAdd.views, todoAdd.viewId, todoAddFillIn);
            Intent leftTopFillIn = StringUtils.buildIntent(wrapRightTop.views, wrapRightTop.viewId, rightTopFillIn);
            Intent leftBottomFillIn = StringUtils.buildIntent(wrapLeftTop.views, wrapLeftTop.viewId, leftTopFillIn);
            Intent rightBottomFillIn = StringUtils.buildIntent(wrapLeftBottom.views, wrapLeftBottom.viewId, leftBottomFillIn);
            wrapRightBottom.views.setClickIntent(wrapRightBottom.viewId, rightBottomFillIn);
        } else {
            // Live widgets use pending intents. The root launches the default target and the add
            // button opens AddTodoFunction without a quadrant. Each slot opens it with the same
            // fixed quadrant extras that onClick uses.
            parentView.setClickPendingIntent(getLaunchPendingIntent());
            todoAdd.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, AddTodoFunction.class));
            wrapRightTop.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, AddTodoFunction.class, new Intent().putExtra("quadrant", 0)));
            wrapLeftTop.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, AddTodoFunction.class, new Intent().putExtra("quadrant", 1)));
            wrapLeftBottom.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, AddTodoFunction.class, new Intent().putExtra("quadrant", 2)));
            wrapRightBottom.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, AddTodoFunction.class, new Intent().putExtra("quadrant", 3)));
        }
        // The banner's click target is set in both modes, even when the banner is hidden.
        vipTips.setClickPendingIntent(toPendingIntent(VipHelper.getVipIntent(UsageStatsUtils.getContext())));
        return views;
    }

    /**
     * Returns the slot-to-quadrant mapping stored under "sort". The index is the slot (0
     * right-top, 1 left-top, 2 left-bottom, 3 right-bottom) and the value is the quadrant. A
     * missing array, or one whose length is not 4, falls back to the identity {0,1,2,3}. A stored
     * array of length 4 is returned as is.
     */
    public static int[] getSortOrder(ExtraBundle extraBundle) {
        int[] ints = extraBundle.get("sort", int[].class, null);
        if (ints == null || ints.length != 4) {
            ints = new int[4];
            for (int i = 0; i < 4; i++) {
                ints[i] = i;
            }
        }
        return ints;
    }

    /**
     * Shared row rendering for the four slot adapters, which only supply getItems. As an inner
     * class it needs an enclosing QuadrantWidget, which each subclass provides through
     * widget.super().
     */
    public abstract class QuadrantItemAdapter extends BaseListAdapter {

        @Override
        public WidgetRemoteViews getView(WidgetParams params, int position, Object item) {
            TodoItem todo = (TodoItem) item;
            WidgetRemoteViews views = new WidgetRemoteViews(QuadrantWidget.this, R.layout.appwidget_todo_quadrant_item, position);
            HashMap viewMap = new HashMap();
            ImageElement statusIcon = new ImageElement(views, R.id.todo_item_status_icon);
            viewMap.put(R.id.todo_item_status_icon, statusIcon);
            LayoutNode todoItemLayout = new LayoutNode(views, R.id.todo_content_layout);
            viewMap.put(R.id.todo_content_layout, todoItemLayout);
            TextNode title = new TextNode(views, R.id.todo_item_title);
            viewMap.put(R.id.todo_item_title, title);
            TextNode delLineTv = new TextNode(views, R.id.del_line_tv);
            viewMap.put(R.id.del_line_tv, delLineTv);
            int textColor = ColorSettings.getTextColor(params);
            // finished items use the text color with its alpha capped at 0x7f
            int doneColor;
            if (Color.alpha(textColor) > 127) {
                // Example: 0xFF333333 becomes 0x7F333333, while 0x40333333 keeps its own alpha.
                doneColor = (textColor & 16777215) | 2130706432;
            } else {
                doneColor = textColor;
            }
            // Text size defaults to 14 and applies to both the title and its del_line_tv copy.
            int textSize = TextSizeSettings.get(params.extras, 14);
            title.setText(todo.content);
            title.setTextSize(textSize);
            delLineTv.setText(todo.content);
            delLineTv.setTextSize(textSize);
            if (todo.status == 0) {
                title.setTextColor(textColor);
                statusIcon.setTint(textColor);
                statusIcon.setImageResource(R.drawable.appwidget_todo_ic_check_box_outline_blank_black_24dp);
                delLineTv.setVisibility(View.GONE);
            } else {
                title.setTextColor(doneColor);
                statusIcon.setTint(doneColor);
                statusIcon.setImageResource(R.drawable.appwidget_todo_ic_check_box_black_24dp);
                delLineTv.setBackgroundColor(doneColor);
                delLineTv.setVisibility(View.VISIBLE);
            }
            // The fill-in intent carries the item id that onItemClick uses to look up the item.
            statusIcon.setClickIntent(new Intent().putExtra("id", todo.id));
            // In preview the content click carries only the id, and onItemClick forwards it to
            // EditTodoFunction. Live widgets get an intent created for EditTodoFunction directly.
            if (QuadrantWidget.this.isPreview()) {
                todoItemLayout.setClickIntent(new Intent().putExtra("id", todo.id));
            } else {
                todoItemLayout.setClickIntent(SDKFunctionActivity.createIntent(EditTodoFunction.class).putExtra("id", todo.id));
            }
            return views;
        }
    }

}
