/*
 * Builds a home-screen check-in widget that lists the check-in items stored in a local database,
 * each with its total check-in count and whether today is checked. syncCheckIn downloads items and
 * logs from the server, replaces both local tables, shows a toast and then asks AppWidgetCenter to
 * redraw every CheckInWidget. createRemoteViews builds the main layout and binds its list to an
 * adapter named "check_in". createAdapter answers that with CheckInListAdapter, whose getItems
 * reads the database and whose getView renders one row. Clicks come back through onClick and
 * onItemClick, which open login, add, status or detail screens depending on the login state.
 */
package com.jalnezo.widget.check.in;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.jni.RaccoonComm;
import com.jalnezo.widget.check.in.data.bean.CheckInDownloadReps;
import com.jalnezo.widget.check.in.data.db.CheckInDatabase;
import com.jalnezo.widget.check.in.data.db.entities.CheckInItem;
import com.jalnezo.widget.check.in.data.db.entities.CheckInLog;
import com.jalnezo.widget.check.in.databinding.AppwidgetCheckInBinding;
import com.jalnezo.widget.check.in.fragment.CheckInDetailFragment;
import com.xxxlin.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.CheckInRow;
import unnamed.WidgetInfo;
import unnamed.WidgetRemoteViews;
import retrofit2.Call;
import unnamed.TextSizeSettings;
import retrofit2.Callback;
import unnamed.ViewNode;
import unnamed.BaseListAdapter;
import unnamed.Logger;
import unnamed.ImageElement;
import unnamed.ColorSettings;
import unnamed.LayoutNode;
import unnamed.WidgetDesign;
import unnamed.CheckInTextSetting;
import unnamed.RemoteList;
import unnamed.SquareSettings;
import unnamed.WidgetParams;
import unnamed.GravityOption;
import unnamed.LoginFunction;
import unnamed.TextNode;
import unnamed.StringUtils;
import unnamed.ConfigProvider;
import retrofit2.Response;
import unnamed.BaseWidget;
import unnamed.CheckInAddFragment;
import unnamed.ApiClient;
import unnamed.CheckInStatusFragment;
import unnamed.BackgroundViews;
import unnamed.PreviewListAdapter;

/**
 * Registers the widget with its id, a 2x2 grid cell need, a 4x2 preview size and a search id;
 * ConfigProvider supplies its design options.
 */
@WidgetInfo(
        widgetId = 38,
        widgetName = "打卡小部件",
        widgetDescription = "",
        needWidth = 2,
        needHeight = 2,
        previewWidth = 4,
        previewHeight = 2,
        tags = "打卡",
        searchId = 1038
)
@WidgetDesign(ConfigProvider.class)
public class CheckInWidget extends BaseWidget {


    public CheckInWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * Static, so the sync button can call it without a widget instance; enqueue returns at once
     * and all work happens in the callback.
     */
    public static void syncCheckIn() {//同步数据到本地
        ApiClient.api.downloadCheckIn().enqueue(new Callback<CheckInDownloadReps>() {
            @Override
            public void onResponse(Call<CheckInDownloadReps> call, Response<CheckInDownloadReps> response) {
                try {
                    CheckInDownloadReps reps = response.body();
                    // Success needs HTTP 200, a non-null body and a business code of 0; any other
                    // case shows the failure toast with the body's msg, or the HTTP message when
                    // there is no body.
                    if (response.code() == 200 && reps != null && reps.getCode() == 0) {
                        List<CheckInItem> checkInItemList = new ArrayList<>();
                        List<CheckInLog> checkInLogList = new ArrayList<>();
                        // A null data or log list throws inside the try, so it ends in the catch
                        // block's failure toast.
                        for (CheckInDownloadReps.DataBean dataBean : reps.getData()) {
                            CheckInItem checkInItem = new CheckInItem();
                            checkInItem.title = dataBean.getCheckInTitle();
                            checkInItem.uid = dataBean.getCheckInItemId();
                            checkInItem.status = dataBean.getCheckInStatus();
                            checkInItem.createTime = dataBean.getCheckInCreateTime();
                            checkInItem.finishTime = dataBean.getCheckInFinishTime();
                            checkInItemList.add(checkInItem);
                        }

                        for (CheckInDownloadReps.LogBean logBean : reps.getLog()) {
                            CheckInLog checkInLog = new CheckInLog();
                            // guid stores the id of the item the log belongs to, and uid stores
                            // the log's own id.
                            checkInLog.guid = logBean.getCheckInItemId();
                            checkInLog.uid = logBean.getCheckInLogId();
                            checkInLog.year = logBean.getCheckInYear();
                            checkInLog.log = logBean.getCheckInLog();
                            checkInLogList.add(checkInLog);
                        }
                        // Both lists are fully built before the tables are cleared, so an
                        // exception while reading the response leaves the old local data in place;
                        // the clear then insert makes the local tables mirror the server.
                        CheckInDatabase.getInstance().checkInDao().clearItems();
                        CheckInDatabase.getInstance().checkInDao().clearLogs();
                        CheckInDatabase.getInstance().checkInDao().insertItems(checkInItemList);
                        CheckInDatabase.getInstance().checkInDao().insertLogs(checkInLogList);
                        // The number in the toast counts items only, not logs.
                        ToastUtils.show(String.format(Locale.getDefault(), UsageStatsUtils.getContext().getString(R.string.sync_n_data_format), checkInItemList.size()), Toast.LENGTH_SHORT);
                    } else {
                        ToastUtils.show(String.format(UsageStatsUtils.getContext().getString(R.string.sync_check_fail_format), reps == null ? response.message() : reps.getMsg()), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(String.format(UsageStatsUtils.getContext().getString(R.string.sync_check_fail_format), e.getMessage()), Toast.LENGTH_SHORT);
                }
                // Runs after both the success and the error branch of onResponse, so the widgets
                // reread the database even when the sync failed.
                AppWidgetCenter.instance.updateWidgets(CheckInWidget.class);
            }

            @Override
            public void onFailure(Call<CheckInDownloadReps> call, Throwable t) {
                // A network failure only shows the error message; the widgets are not refreshed.
                ToastUtils.show(t.getMessage(), Toast.LENGTH_SHORT);
            }
        });

    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {


        boolean showSquare = SquareSettings.get(params.extras, false);
        // The content gravity defaults to LEFT|TOP when the config has no value.
        int gravity = GravityOption.get(params.extras, Gravity.LEFT | Gravity.TOP);
        int mainColor = ColorSettings.getTextColor(params);

        // The caption falls back to the today_check string when the config has no text.
        String checkTip = CheckInTextSetting.get(params.extras, context.getString(R.string.today_check));
        WidgetRemoteViews layout = new WidgetRemoteViews(this, R.layout.appwidget_check_in);
        // viewMap collects the view nodes keyed by their view ids; the putAndNew helpers receive
        // the map together with a parent node and id.
        HashMap viewMap = new HashMap<>();
        LayoutNode parentLayout = new LayoutNode(layout, R.id.parent_layout);
        ImageElement square = StringUtils.putAndNewImage(R.id.parent_layout, viewMap, parentLayout, layout, R.id.square);

        LayoutNode bg = StringUtils.putAndNewGroup(R.id.square, viewMap, square, layout, R.id.bg_layout);
        viewMap.put(R.id.bg_layout, bg);
        ImageElement checkInImg = StringUtils.putAndNewImage(R.id.action_layout, viewMap, new LayoutNode(layout, R.id.action_layout), layout, R.id.check_in_img);

        TextNode checkInTv = StringUtils.putAndNewText(R.id.check_in_img, viewMap, checkInImg, layout, R.id.check_in_tv);
        viewMap.put(R.id.check_in_tv, checkInTv);

        ImageElement syncBtn = new ImageElement(layout, R.id.check_in_sync_btn);
        viewMap.put(R.id.check_in_sync_btn, syncBtn);
        ImageElement addBtn = new ImageElement(layout, R.id.check_in_add_btn);
        viewMap.put(R.id.check_in_add_btn, addBtn);

        ViewNode line = new ViewNode(layout, R.id.dividing_line);
        viewMap.put(R.id.dividing_line, line);
        RemoteList checkInList = new RemoteList(layout, R.id.check_in_list);
        viewMap.put(R.id.check_in_list, checkInList);
        // removeAllViews clears whatever the layout holds inside bg_layout, so only the generated
        // background remains in it.
        BackgroundViews backgroundViews = new BackgroundViews(this, params, false, true);
        backgroundViews.background.apply(params);
        bg.removeAllViews();
        bg.views.addView(bg.viewId, backgroundViews);
        parentLayout.setGravity(gravity);
        // GONE rather than INVISIBLE, so a hidden square takes up no space.
        square.setVisibility(showSquare ? View.VISIBLE : View.GONE);
        // One text color tints the icons and colors the caption, so the whole widget follows the
        // same color setting.
        checkInImg.setTint(mainColor);
        syncBtn.setTint(mainColor);
        addBtn.setTint(mainColor);
        checkInTv.setTextColor(mainColor);
        checkInTv.setText(checkTip);


        // With no items, the list shows the sync button in its place, which invites a first
        // download.
        checkInList.setEmptyView(syncBtn);
        // "check_in" is the name later passed to createAdapter, which returns CheckInListAdapter
        // for any name.
        checkInList.views.setRemoteAdapter(checkInList.viewId, "check_in");
        // Resets the list to the top and forces a reload, so getItems runs again after each
        // rebuild, such as the one syncCheckIn triggers.
        checkInList.setScrollPosition(0);
        checkInList.notifyDataChanged();

        // In preview the parent layout gets no launch PendingIntent; its intent is built with
        // buildIntent together with the add button's, and the result becomes the sync button's
        // click intent. Outside preview the parent opens the launch intent and only the add
        // button's built intent goes to the sync button.
        if (isPreview()) {
            Intent parentIntent = new Intent();
            parentIntent = StringUtils.buildIntent(parentLayout.views, parentLayout.viewId, parentIntent);
            parentIntent = StringUtils.buildIntent(addBtn.views, addBtn.viewId, parentIntent);
            syncBtn.views.setClickIntent(syncBtn.viewId, parentIntent);
        } else {
            parentLayout.setClickPendingIntent(getLaunchPendingIntent());
            Intent parentIntent = new Intent();
            parentIntent = StringUtils.buildIntent(addBtn.views, addBtn.viewId, parentIntent);
            syncBtn.views.setClickIntent(syncBtn.viewId, parentIntent);
        }
        return layout;
    }

    @Override
    public View createPreview(WidgetParams params) {
        // The preview is a static picture chosen by night mode and shows no real data.
        ImageView imageView = new ImageView(params.context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(params.nightMode ? R.drawable.appwidget_check_in_img_preview_night : R.drawable.appwidget_check_in_img_preview);
        return imageView;
    }

    @Override
    public View createView(WidgetParams params) {
        // Inflates the same remote views locally, then binds the list to a PreviewListAdapter that
        // wraps CheckInListAdapter; loadData runs before setAdapter, so the list is filled when
        // attached.
        View view = createRemoteViews(params).apply(params.context, null);
        AppwidgetCheckInBinding checkInBinding = AppwidgetCheckInBinding.bind(view);
        PreviewListAdapter previewAdapter = new PreviewListAdapter<>(params, new CheckInListAdapter());
        previewAdapter.loadData();
        checkInBinding.checkInList.setAdapter(previewAdapter);

        return view;
    }

    /**
     * adapterName is ignored; this widget has only one list.
     */
    @Override
    public BaseListAdapter createAdapter(String adapterName) {
        return new CheckInListAdapter();
    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        // Adding needs a login; without one the login dialog opens.
        if (viewId == R.id.check_in_add_btn) {
            if (RaccoonComm.isLogin()) {
                SDKFunctionActivity.startDialog(this, context, CheckInAddFragment.class, null);
            } else {
                SDKFunctionActivity.startDialog(this, context, LoginFunction.class, null);
            }
        } else if (viewId == R.id.check_in_sync_btn) {
            // Without a login the user gets a toast asking them to log in, followed by the login
            // dialog.
            if (RaccoonComm.isLogin()) {
                syncCheckIn();
            } else {
                ToastUtils.showRes(R.string.please_login);
                SDKFunctionActivity.startDialog(this, context, LoginFunction.class, null);

            }
        }
    }

    @Override
    public void onItemClick(Context context, Intent intent, int listId, int viewId, int position) {
        // The incoming intent carries the check_in_uid extra set in getView; the status icon opens
        // as a dialog and the title opens a full detail screen.
        if (viewId == R.id.check_in_status_icon) {
            SDKFunctionActivity.startDialog(this, context, CheckInStatusFragment.class, intent);
        } else if (viewId == R.id.check_in_title_layout) {
            SDKFunctionActivity.start(this, context, CheckInDetailFragment.class, intent);
        }

    }

    /**
     * An inner class, because getView needs the outer widget for its context, its preview flag and
     * the row layout's owner.
     */
    public class CheckInListAdapter extends BaseListAdapter {

        @Override
        public List<CheckInRow> getItems(WidgetParams params) {
            // Runs one log query per item, so the cost grows with the number of items.
            List<CheckInItem> checkInItemList = CheckInDatabase.getInstance().checkInDao().getAllItems();
            Logger.log("checkInItemList size " + checkInItemList.size());
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0 (January is 0), which matches the index into the
            // comma-split log string.
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            List<CheckInRow> rowList = new ArrayList<>();
            for (CheckInItem checkInItem : checkInItemList) {
                CheckInRow row = new CheckInRow();
                row.item = checkInItem;
                List<CheckInLog> checkInLogList = CheckInDatabase.getInstance().checkInDao().getLogs(checkInItem.uid);
                CheckInLog thisYearLog = null;
                long count = 0;
                for (CheckInLog checkInLog : checkInLogList) {
                    // If several logs share the current year, the last one in the list is used.
                    if (checkInLog.year == year) {
                        thisYearLog = checkInLog;
                    }
                    // The count adds up what countCheckIns returns for every log, so it covers all
                    // years, not only the current one.
                    count += UsageStatsUtils.countCheckIns(checkInLog.log);
                }
                // On March 5, month is 2 and day is 5, so the code reads character index 5 of the
                // third entry; DAY_OF_MONTH starts at 1, so index 0 is never read for today.
                if (thisYearLog != null) {
                    // one comma-separated entry per month, one char per day
                    row.checkedToday = thisYearLog.log.split(",")[month].toCharArray()[day] == CheckInLog.CHECK_IN;
                }
                // An item with no logs gets a count of 0, and checkedToday is left unset.
                row.checkInCount = count;
                rowList.add(row);
            }
            Logger.log("" + rowList.size());
            return rowList;
        }

        @Override
        public WidgetRemoteViews getView(WidgetParams params, int position, Object object) {
            CheckInRow checkInRow = (CheckInRow) object;
            // The row position is passed so that each row's views are tied to their place in the
            // list.
            WidgetRemoteViews root = new WidgetRemoteViews(CheckInWidget.this, R.layout.appwidget_check_in_item, position);
            HashMap viewMap = new HashMap<>();
            LayoutNode titleLayout = new LayoutNode(root, R.id.check_in_title_layout);
            viewMap.put(R.id.check_in_title_layout, titleLayout);

            TextNode checkInTitleTv = new TextNode(root, R.id.check_in_title_tv);
            viewMap.put(R.id.check_in_title_tv, checkInTitleTv);

            TextNode checkInDetailTv = new TextNode(root, R.id.check_in_detail_tv);
            viewMap.put(R.id.check_in_detail_tv, checkInDetailTv);

            ImageElement checkInStatusIcon = new ImageElement(root, R.id.check_in_status_icon);
            viewMap.put(R.id.check_in_status_icon, checkInStatusIcon);
            int mainColor = ColorSettings.getTextColor(params);
            // Titles default to size 14 and details are drawn 2 smaller, so 12 by default.
            int textSize = TextSizeSettings.get(params.extras, 14);
            checkInTitleTv.setText(checkInRow.item.title);
            checkInTitleTv.setTextColor(mainColor);
            checkInTitleTv.setTextSize(textSize);
            // The count is formatted with the default locale through the check_count_format
            // string.
            checkInDetailTv.setText(String.format(Locale.getDefault(), CheckInWidget.this.context.getString(R.string.check_count_format), checkInRow.checkInCount));
            checkInDetailTv.setTextColor(mainColor);
            checkInDetailTv.setTextSize(textSize - 2);
            // The filled or empty icon reflects whether today's character in this year's log marks
            // a check-in.
            if (checkInRow.checkedToday) {
                checkInStatusIcon.setImageResource(R.drawable.ic_rb_checked_true);
            } else {
                checkInStatusIcon.setImageResource(R.drawable.ic_rb_checked_false);
            }
            checkInStatusIcon.setTint(mainColor);
            // In preview, bare intents carry only the item uid and onItemClick opens the screens;
            // otherwise the intents are prebuilt to target the status dialog and the detail screen
            // directly.
            if (CheckInWidget.this.isPreview()) {
                checkInStatusIcon.setClickIntent(new Intent().putExtra("check_in_uid", checkInRow.item.uid));
                titleLayout.setClickIntent(new Intent().putExtra("check_in_uid", checkInRow.item.uid));
            } else {
                checkInStatusIcon.setClickIntent(SDKFunctionActivity.createDialogIntent(CheckInStatusFragment.class).putExtra("check_in_uid", checkInRow.item.uid));
                titleLayout.setClickIntent(SDKFunctionActivity.createIntent(CheckInDetailFragment.class).putExtra("check_in_uid", checkInRow.item.uid));
            }

            return root;
        }
    }
}
