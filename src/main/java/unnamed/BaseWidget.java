package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import com.example.raccoon.dialogwidget.app.activity.WidgetChooseActivity;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

import java.io.File;

/**
 * Base of every widget type. One instance stands for one placement (appWidgetId) whose settings
 * are kept under its serial id; AppWidgetCenter creates it, calls its hooks and pushes the
 * RemoteViews it builds to the home screen.
 */
public abstract class BaseWidget {
    public final Context context;
    public int appWidgetId;
    public String serialId;
    public WidgetPrefs prefs;
    public Point defaultSize = new Point();
    /** The placement's size in cells and whether it may be resized. */
    public int needWidth;
    public int needHeight;
    public boolean canVerResize;
    public boolean canHorResize;
    /** True while the widget is rendered inside the app (the chooser), not on the home screen. */
    public boolean preview;
    /** The provider the placement belongs to; clicks are routed back through it. */
    public Class<?> providerClass = SDKWidgetProvider.class;
    /** Redraws the widget when a source it watches (a media session...) tells it of a change. */
    public final Runnable listener = this::refresh;
    private boolean destroyed;
    private final java.util.List<Integer> listViews = new java.util.ArrayList<>();

    public BaseWidget(Context context, int appWidgetId) {
        this.context = context;
        this.appWidgetId = appWidgetId;
        WidgetInfo info = getWidgetInfo();
        if (info != null) {
            needWidth = info.needWidth();
            needHeight = info.needHeight();
            canVerResize = info.canVerResize();
            canHorResize = info.canHorResize();
        }
    }

    public abstract WidgetRemoteViews createRemoteViews(WidgetParams params);

    /**
     * The static preview shown in the chooser.
     */
    public View createPreview(WidgetParams params) {
        return createView(params);
    }

    /**
     * The live view inside the app.
     */
    public View createView(WidgetParams params) {
        return createRemoteViews(params).apply(params.context, null);
    }

    public void onClick(Context context, Intent intent, int viewId) {
    }

    public boolean onViewClickHandled(Context context, Intent intent, int viewId) {
        return false;
    }

    public void onItemClick(Context context, Intent intent, int listId, int viewId, int position) {
    }

    public BaseListAdapter createAdapter(String adapterName) {
        return null;
    }

    public void onInit(ExtraBundle extras) {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Called when the placement's settings changed or a scheduled update is due.
     */
    public void onUpdate(ExtraBundle extras) {
    }

    public boolean onUpdateIfNeeded(ExtraBundle extras) {
        return false;
    }

    /**
     * Called when the placement's data is due to be loaded again.
     */
    public void onUpdateData(ExtraBundle extras, Bundle loop) {
    }

    public void onAction(String action, Bundle data) {
    }

    public void onDeleted() {
    }

    /**
     * Called once the widget is bound to its placement (appWidgetId), after onInit.
     */
    public void onWidgetIdSet(int id) {
    }

    /**
     * Called with what the user picked on a page the widget opened (a game role...).
     */
    public void onDataSelected(Object data) {
    }

    public ExtraBundle getExtras() {
        return AppWidgetCenter.getExtras(context, serialId);
    }

    /**
     * Builds the widget again and pushes it to the home screen.
     */
    public void refresh() {
        if (!preview) {
            AppWidgetCenter.update(context, appWidgetId);
            for (int viewId : listViews) {
                android.appwidget.AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, viewId);
            }
        }
    }

    /**
     * A list whose items {@link #refresh()} loads again.
     */
    public void registerListView(int viewId) {
        if (!listViews.contains(viewId)) {
            listViews.add(viewId);
        }
    }

    public boolean isPreview() {
        return preview;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * True while the VIP level the widget needs is not bought.
     */
    public boolean isVipLocked(int level) {
        return !billing.VipAccount.isPaid(level);
    }

    public WidgetInfo getWidgetInfo() {
        return getClass().getAnnotation(WidgetInfo.class);
    }

    /**
     * The default click of a widget: opens the app's page of this placement.
     */
    public PendingIntent getLaunchPendingIntent() {
        return pendingIntentFor(null);
    }

    public PendingIntent pendingIntentFor(String hint) {
        return toPendingIntent(launchIntent(hint));
    }

    public void launchDefault(Context context, String hint) {
        // Widgets call this from their click broadcasts, outside any activity.
        context.startActivity(launchIntent(hint).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private Intent launchIntent(String hint) {
        Intent intent = new Intent(UsageStatsUtils.getAppContext(), WidgetChooseActivity.class);
        intent.putExtra("_system_widget_id", appWidgetId);
        intent.putExtra("_serial_id", serialId);
        WidgetInfo info = getWidgetInfo();
        intent.putExtra("_widget_id", info == null ? 0 : info.widgetId());
        intent.putExtra("_need_width", needWidth);
        intent.putExtra("_need_height", needHeight);
        intent.putExtra("_hint", hint);
        return intent;
    }

    public PendingIntent toPendingIntent(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, UsageStatsUtils.nextRequestCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public File getCacheFile() {
        return new File(context.getCacheDir(), "widget_" + serialId);
    }

    public File getPictureDir() {
        File dir = new File(context.getFilesDir(), "picture/" + serialId);
        dir.mkdirs();
        return dir;
    }

    public void showToast(int resId, Object... args) {
        com.xxxlin.core.utils.ToastUtils.show(context.getString(resId, args));
    }
}
