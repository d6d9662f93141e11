/*
 * Maps each home-screen placement (a system appWidgetId) to a widget type, a serial id and a
 * settings string, all kept in one private SharedPreferences file under the key prefixes w_, s_,
 * e_ and p_, and caches one BaseWidget instance per placement for the current application context.
 * bind and the provider's update calls write these keys; getWidget reads them back to build and
 * cache an instance; update turns that instance and createParams into RemoteViews and pushes them
 * through AppWidgetManager. Clicks return as ACTION_CLICK broadcasts built by clickIntent and are
 * routed by onClick, while lists get their rows through adapterIntent and WidgetListService. Any
 * change of type, serial id or provider is followed by dropInstance, so the next getWidget
 * rebuilds the instance.
 */
package com.jalnezo.comm.widget.sdk;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;

import com.jalnezo.widget.calendar.Calendar1Style2x2Widget;
import com.jalnezo.widget.calendar.Calendar2x2Widget;
import com.jalnezo.widget.calendar.Calendar4x2Widget;
import com.jalnezo.widget.calendar.CalendarApple2x2Widget;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.widget.calendar.CalendarHolidayWidget;
import com.jalnezo.widget.calendar.CalendarLunar2x2Widget;
import com.jalnezo.widget.chronometer.minu.MiuiChronometer2x2Widget;
import com.jalnezo.widget.clock.AnalogClock73Widget;
import com.jalnezo.widget.clock.Android12Clock1Widget;
import com.jalnezo.widget.clock.Android12Clock2Widget;
import com.jalnezo.widget.clock.BlockClockWidget;
import com.jalnezo.widget.clock.CreativeWidget102;
import com.jalnezo.widget.clock.MonthWidthTimeClockWidget;
import com.jalnezo.widget.clock.WeekClockWidget;
import com.jalnezo.widget.calendar.CalendarPure4x2Widget;
import com.jalnezo.widget.config.ConfigWidget;
import com.jalnezo.widget.constellation.CardConstellationWidget;
import com.jalnezo.widget.constellation.MuYuWidget;
import com.jalnezo.widget.app.box.AppBoxWidget;
import com.jalnezo.widget.app.box.GridAppBoxWidget;
import com.jalnezo.widget.count.tool.BlockCountToolWidget;
import com.jalnezo.widget.count.tool.CardCountToolWidget;
import com.jalnezo.widget.count.tool.ChipCountToolWidget;
import com.jalnezo.widget.config.PrivacyPolicyTipWidget;
import com.jalnezo.widget.quick.start.AlipayQuickStart2x1Widget;
import com.jalnezo.widget.quick.start.AlipayQuickStart2x2Widget;
import com.jalnezo.widget.quick.start.GridQuickStartWidget;
import com.jalnezo.widget.quick.start.ListQuickStartWidget;
import com.jalnezo.widget.quick.start.MultifunctionWidget;
import com.jalnezo.widget.quick.start.UpWalletQuickStart2x1Widget;
import com.jalnezo.widget.quick.start.UpWalletQuickStart2x2Widget;
import com.jalnezo.widget.quick.start.WechatQuickStart2x1Widget;
import com.jalnezo.widget.quick.start.WechatQuickStart2x2Widget;
import com.jalnezo.widget.clipboard.ListClipboardWidget;
import com.jalnezo.widget.system.panel.CardSystemPanelWidget;
import com.jalnezo.widget.system.panel.SystemPanel2Widget;
import com.jalnezo.widget.check.in.CheckInWidget;
import com.jalnezo.widget.picture.PictureWidget;
import com.jalnezo.widget.picture.miui.MiuiPicture2x2Widget;
import com.jalnezo.widget.picture.miui.MiuiPicture4x2Widget;
import com.jalnezo.widget.picture.miui.MiuiPicture4x4Widget;
import com.jalnezo.widget.pr.site.logo.PrSiteLogoWidget;
import com.jalnezo.widget.target.TargetWidget;
import com.jalnezo.widget.text.CardTextWidget;
import com.jalnezo.widget.usage.stats.UsageStats109Widget;
import com.jalnezo.widget.text.ChipTextWidget;
import com.jalnezo.widget.todo.QuadrantWidget;
import com.jalnezo.widget.webview.WebViewWidget;
import com.jalnezo.widget.todo.miui.MiuiTodo4x2Widget;
import com.jalnezo.widget.todo.miui.MiuiTodo4x4Widget;
import com.jalnezo.widget.weather.ChipWeatherWidget;
import com.jalnezo.widget.weather.ClockWeatherWidget1;
import com.jalnezo.widget.weather.ClockWeatherWidget2;
import com.jalnezo.widget.chat.ChatWidget;
import com.jalnezo.widget.mihoyo.RpgDailyNote4x2Widget;
import com.jalnezo.widget.music.CardMusicWidget;
import com.jalnezo.widget.music.MusicWidget;
import com.jalnezo.widget.music.SquareMusicWidget;
import com.jalnezo.widget.music.StandardMusicWidget;
import com.jalnezo.widget.sentence.BubbleSentenceWidget;
import com.jalnezo.widget.sentence.ChipSentenceWidget;
import com.jalnezo.widget.sentence.BlockSentenceWidget;
import com.jalnezo.widget.sentence.CardSentenceWidget;
import com.jalnezo.widget.sentence.LyricsWidget;
import com.jalnezo.widget.news.CardAllInOneHotWidget;
import com.jalnezo.widget.news.CardBaiduHotWidget;
import com.jalnezo.widget.news.CardWorldCupWidget;
import com.jalnezo.widget.news.DoubanMovWidget;
import com.jalnezo.widget.today.on.history.TodayOnHistoryWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppUtils;
import unnamed.BaseWidget;
import unnamed.ExtraBundle;
import unnamed.WidgetDefaults;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.WidgetPrefs;
import unnamed.WidgetRef;

/**
 * Keeps which widget each placement (system widget id) shows, under which serial id, with which
 * settings; builds the widgets, renders them to the home screen and routes their clicks.
 */
public class AppWidgetCenter {
    /**
     * SDKWidgetProvider.onReceive sends broadcasts with this action to onClick instead of the
     * AppWidgetProvider dispatch.
     */
    public static final String ACTION_CLICK = "com.jalnezo.comm.widget.action.CLICK";
    /**
     * Extra keys read by onClick; a click intent with EXTRA_LIST_ID is treated as a list row, and
     * EXTRA_POSITION then falls back to -1 when absent.
     */
    public static final String EXTRA_VIEW_ID = "_view_id";
    public static final String EXTRA_POSITION = "_position";
    public static final String EXTRA_LIST_ID = "_list_id";

    /** The widget types of the app, in the chooser's order; negative ids are the app's own. */
    private static final List<Class<? extends BaseWidget>> WIDGETS = Arrays.asList(
            ConfigWidget.class,
            PrivacyPolicyTipWidget.class,
            CardTextWidget.class,
            ChipTextWidget.class,
            BubbleSentenceWidget.class,
            ChipSentenceWidget.class,
            BlockSentenceWidget.class,
            CardSentenceWidget.class,
            LyricsWidget.class,
            Calendar1Style2x2Widget.class,
            CalendarApple2x2Widget.class,
            AlipayQuickStart2x1Widget.class,
            AlipayQuickStart2x2Widget.class,
            WechatQuickStart2x1Widget.class,
            WechatQuickStart2x2Widget.class,
            UpWalletQuickStart2x1Widget.class,
            UpWalletQuickStart2x2Widget.class,
            MiuiTodo4x2Widget.class,
            MiuiTodo4x4Widget.class,
            QuadrantWidget.class,
            CardAllInOneHotWidget.class,
            CalendarHolidayWidget.class,
            CalendarLunar2x2Widget.class,
            ListClipboardWidget.class,
            // clocks and the chronometer
            BlockClockWidget.class,
            Android12Clock1Widget.class,
            Android12Clock2Widget.class,
            AnalogClock73Widget.class,
            WeekClockWidget.class,
            MonthWidthTimeClockWidget.class,
            MiuiChronometer2x2Widget.class,
            CreativeWidget102.class,
            // weather, horoscope and wooden fish
            ChipWeatherWidget.class,
            ClockWeatherWidget1.class,
            ClockWeatherWidget2.class,
            CardConstellationWidget.class,
            MuYuWidget.class,
            MusicWidget.class,
            CardMusicWidget.class,
            SquareMusicWidget.class,
            StandardMusicWidget.class,
            ChatWidget.class,
            GridQuickStartWidget.class,
            ListQuickStartWidget.class,
            MultifunctionWidget.class,
            AppBoxWidget.class,
            GridAppBoxWidget.class,
            ChipCountToolWidget.class,
            BlockCountToolWidget.class,
            CardCountToolWidget.class,
            CardSystemPanelWidget.class,
            SystemPanel2Widget.class,
            UsageStats109Widget.class,
            Calendar2x2Widget.class,
            Calendar4x2Widget.class,
            CalendarPure4x2Widget.class,
            CardBaiduHotWidget.class,
            CardWorldCupWidget.class,
            DoubanMovWidget.class,
            TodayOnHistoryWidget.class,
            RpgDailyNote4x2Widget.class,
            TargetWidget.class,
            CheckInWidget.class,
            PrSiteLogoWidget.class,
            WebViewWidget.class,
            PictureWidget.class,
            MiuiPicture2x2Widget.class,
            MiuiPicture4x2Widget.class,
            MiuiPicture4x4Widget.class
    );

    /**
     * Cache of built widgets keyed by appWidgetId; it only holds instances made for the
     * application context in owner, since instances() clears it when that context changes.
     */
    private static final Map<Integer, BaseWidget> widgets = new HashMap<>();
    /** The application the widget instances belong to; a new one starts with none. */
    private static Context owner;
    /**
     * Placements whose update is running; a second update for the same id while it is present is
     * recorded in updateAgain and replayed by the running one.
     */
    private static final Set<Integer> updating = ConcurrentHashMap.newKeySet();
    private static final Set<Integer> updateAgain = ConcurrentHashMap.newKeySet();

    /**
     * Shared instance for callers of updateWidgets, the one member here that is not static.
     */
    public static final AppWidgetCenter instance = new AppWidgetCenter();

    /**
     * All placement state lives in this single file; every write uses commit, so a getWidget right
     * after bind or update already sees the new keys.
     */
    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("app_widget_center", Context.MODE_PRIVATE);
    }

    /**
     * The widget types a user can choose.
     */
    public static List<Class<? extends BaseWidget>> getWidgetClasses() {
        // Only types with a non-negative @WidgetInfo widgetId are offered; every class in WIDGETS
        // must carry the annotation, because its result is dereferenced without a null check.
        List<Class<? extends BaseWidget>> list = new ArrayList<>();
        for (Class<? extends BaseWidget> c : WIDGETS) {
            if (c.getAnnotation(WidgetInfo.class).widgetId() >= 0) {
                list.add(c);
            }
        }
        return list;
    }

    public static Class<? extends BaseWidget> findWidgetClass(int widgetId) {
        // Linear scan in WIDGETS order, so with duplicate ids the first listed class wins; returns
        // null for an unknown id, including the Integer.MIN_VALUE used for an unbound placement
        // unless a type declares that id.
        for (Class<? extends BaseWidget> c : WIDGETS) {
            if (c.getAnnotation(WidgetInfo.class).widgetId() == widgetId) {
                return c;
            }
        }
        return null;
    }

    /**
     * Binds a placement to a widget type with the given settings (JSON) under a new serial id, and
     * redraws it.
     */
    public static String bind(Context context, int appWidgetId, int widgetId, String extras) {
        // Rejecting the id before any write keeps the store from pointing a placement at a type
        // getWidget could not find.
        if (findWidgetClass(widgetId) == null) {
            throw new IllegalArgumentException("unknown widget id " + widgetId);
        }
        // A fresh serial per bind gives the new settings their own e_ key, so saveExtras calls
        // still holding the old serial no longer reach the rebound widget.
        String serialId = UUID.randomUUID().toString();
        store(context).edit()
                .putInt("w_" + appWidgetId, widgetId)
                .putString("s_" + appWidgetId, serialId)
                .putString("e_" + serialId, new ExtraBundle(extras).toString())
                .commit();
        // The cached instance still has the old type and serial; dropping it makes getWidget
        // rebuild from the keys just committed, and onDestroy runs on the old one.
        dropInstance(appWidgetId);
        getWidget(context, appWidgetId).onUpdate(getExtras(context, serialId));
        update(context, appWidgetId);
        return serialId;
    }

    public static int getWidgetId(Context context, int appWidgetId) {
        // Integer.MIN_VALUE means the placement was never bound.
        return store(context).getInt("w_" + appWidgetId, Integer.MIN_VALUE);
    }

    public static String getSerialId(Context context, int appWidgetId) {
        return store(context).getString("s_" + appWidgetId, null);
    }

    public static ExtraBundle getExtras(Context context, String serialId) {
        // A null serial, as for a placement with neither a binding nor a @WidgetRef provider,
        // yields an ExtraBundle built from null rather than a store lookup.
        return new ExtraBundle(serialId == null ? null : store(context).getString("e_" + serialId, null));
    }

    /**
     * Stores a placement's settings, tells its widget and redraws it.
     */
    public static void saveExtras(Context context, int appWidgetId, String serialId, ExtraBundle extras) {
        // The settings are written even when the serial no longer matches the live widget, so they
        // are kept under that serial but nothing is redrawn.
        store(context).edit().putString("e_" + serialId, extras.toString()).commit();
        BaseWidget widget = getWidget(context, appWidgetId);
        // Only a widget still bound under this serial is told, which keeps a settings page opened
        // before a rebind from overwriting the new widget's state.
        if (widget != null && serialId.equals(widget.serialId)) {
            widget.onUpdate(extras);
            update(context, appWidgetId);
        }
    }

    private static synchronized Map<Integer, BaseWidget> instances(Context context) {
        // Compared by identity: a different application context means the cached widgets belong to
        // another process lifetime, so all of them are discarded without onDestroy.
        if (owner != context.getApplicationContext()) {
            widgets.clear();
            owner = context.getApplicationContext();
        }
        return widgets;
    }

    /**
     * The widget of a placement: the bound type, else the one its provider names with @WidgetRef,
     * else the default widget.
     */
    public static synchronized BaseWidget getWidget(Context context, int appWidgetId) {
        // Cache hit returns at once; the rest builds and registers an instance only for a
        // placement not yet cached.
        BaseWidget widget = instances(context).get(appWidgetId);
        if (widget != null) {
            return widget;
        }
        SharedPreferences sp = store(context);
        Class<?> provider = providerOf(context, appWidgetId);
        // A stored w_ type takes precedence over the provider, so a placement bound through the
        // chooser keeps its choice even on a @WidgetRef provider.
        Class<? extends BaseWidget> type = findWidgetClass(sp.getInt("w_" + appWidgetId, Integer.MIN_VALUE));
        if (type == null) {
            WidgetRef ref = provider.getAnnotation(WidgetRef.class);
            if (ref != null) {
                type = ref.value().asSubclass(BaseWidget.class);
                // A provider-fixed widget has no bind call, so its serial is derived from the
                // placement id and is the same each time the instance is rebuilt.
                String serialId = "p_" + appWidgetId;
                sp.edit().putString("s_" + appWidgetId, serialId).commit();
            } else {
                // Neither bound nor fixed by its provider: the placement shows ConfigWidget, and
                // its serial read below stays null.
                type = ConfigWidget.class;
            }
        }
        // newWidget sets prefs for an empty store; the next two lines replace the serial and prefs
        // with the placement's own.
        widget = newWidget(context, type, appWidgetId);
        widget.serialId = sp.getString("s_" + appWidgetId, null);
        widget.prefs = new WidgetPrefs(context, widget.serialId);
        widget.providerClass = provider;
        // Size is taken before onInit so the widget can lay itself out for the host's current
        // cells.
        resize(context, appWidgetId, widget);
        // Caching precedes onInit and onWidgetIdSet, so a callback that calls getWidget for this
        // placement gets this instance back instead of building a second one; the lock is
        // reentrant on the same thread.
        widgets.put(appWidgetId, widget);
        widget.onInit(getExtras(context, widget.serialId));
        widget.onWidgetIdSet(appWidgetId);
        return widget;
    }

    /**
     * A widget instance that is not placed, for the app's own screens (previews).
     */
    public static BaseWidget newWidget(Context context, Class<? extends BaseWidget> type, int appWidgetId) {
        try {
            // Each type needs a public (Context, int) constructor, since getConstructor finds only
            // public ones; the application context is passed so the widget never holds an
            // activity.
            BaseWidget widget = type.getConstructor(Context.class, int.class).newInstance(context.getApplicationContext(), appWidgetId);
            // Until it is placed, a widget reads an empty store (previews show their defaults).
            widget.prefs = new WidgetPrefs(context, null);
            return widget;
        } catch (ReflectiveOperationException e) {
            // Reflection failures, such as a missing constructor or one that throws, are rethrown
            // unchecked with the type's name.
            throw new IllegalStateException("can't create " + type.getName(), e);
        }
    }

    private static Class<?> providerOf(Context context, int appWidgetId) {
        // The p_ key stores the provider's class name as written by update(context, id, provider).
        String name = store(context).getString("p_" + appWidgetId, null);
        try {
            return name == null ? SDKWidgetProvider.class : Class.forName(name);
        } catch (ClassNotFoundException e) {
            // An unrecorded or no longer loadable provider falls back to the base provider, which
            // has no @WidgetRef, so getWidget then chooses the bound type or ConfigWidget.
            return SDKWidgetProvider.class;
        }
    }

    /** Takes the cells of the placement's size options, where the home screen gave them. */
    private static void resize(Context context, int appWidgetId, BaseWidget widget) {
        int[] cells = cellsOf(context, appWidgetId);
        // When the host gave no options, the previous needWidth and needHeight are kept.
        if (cells != null) {
            widget.needWidth = cells[0];
            widget.needHeight = cells[1];
        }
    }

    private static int[] cellsOf(Context context, int appWidgetId) {
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
        // The host reports sizes in dp; a missing bundle or a zero value means the size is
        // unknown.
        int w = options == null ? 0 : options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int h = options == null ? 0 : options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        if (w <= 0 || h <= 0) {
            return null;
        }
        // Cells are computed as (dp + 30) / 70, at least 1, the inverse of createParams: a minimum
        // width of 110 dp gives 140 / 70 = 2 cells, and 250 dp gives 4; 100 dp gives 130 / 70 = 1
        // because integer division rounds down.
        return new int[]{Math.max(1, (w + 30) / 70), Math.max(1, (h + 30) / 70)};
    }

    /**
     * The render parameters of a widget with the given settings, at the size of its cells.
     */
    public static WidgetParams createParams(Context context, BaseWidget widget, ExtraBundle extras) {
        WidgetParams params = new WidgetParams();
        params.context = context;
        params.extras = extras;
        params.widgetEntry = widget;
        // Night mode follows the current configuration of the context passed in, so params built
        // from a different context can choose other colors.
        params.nightMode = (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        params.textColor = params.nightMode ? 0xFFFFFFFF : 0xFF263238;
        params.bgColor = params.nightMode ? 0xFF263238 : 0xFFFFFFFF;
        params.themeColor = WidgetDefaults.PRIMARY;
        // Cells back to dp as cells * 70 - 30, an unset size counting as one cell: 2 cells give
        // 110 dp, 0 or 1 give 40 dp; dpToPx then converts to pixels.
        int w = Math.max(1, widget.needWidth) * 70 - 30;
        int h = Math.max(1, widget.needHeight) * 70 - 30;
        params.size = new Point(AppUtils.dpToPx(context, w), AppUtils.dpToPx(context, h));
        // Side effect: the widget remembers the size of the last params built for it.
        widget.defaultSize = params.size;
        return params;
    }

    /**
     * Builds a placement's widget and pushes it to the home screen.
     */
    public static void update(Context context, int appWidgetId) {
        // An update asked for while this placement's update is being pushed (the host may run
        // queued work meanwhile) runs after it, so the newest state is the one shown.
        if (!updating.add(appWidgetId)) {
            // Another update for this placement is running, so this call only asks that one to go
            // round again and returns at once.
            updateAgain.add(appWidgetId);
            return;
        }
        try {
            do {
                // Cleared before building, so a request that arrives during this pass is seen by
                // the while check and causes exactly one more pass.
                updateAgain.remove(appWidgetId);
                // getWidget is called on each pass because a rebind or provider change in between
                // may have dropped the cached instance.
                BaseWidget widget = getWidget(context, appWidgetId);
                WidgetParams params = createParams(context, widget, getExtras(context, widget.serialId));
                AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId,
                        UsageStatsUtils.callOffMainThread(() -> widget.createRemoteViews(params)));
            } while (updateAgain.contains(appWidgetId));
        } finally {
            // Released in finally so a failing build or push does not leave the placement blocked
            // for every later update.
            updating.remove(appWidgetId);
        }
    }

    /**
     * Redraws every placement that shows the widget type, its lists loaded again.
     */
    public void updateWidgets(Class<? extends BaseWidget> type) {
        Context context = UsageStatsUtils.getAppContext();
        int widgetId = type.getAnnotation(WidgetInfo.class).widgetId();
        // Placements are found through their w_ keys, so only placements bound through bind are
        // refreshed; @WidgetRef placements have no w_ key. putInt stores an Integer, which is why
        // the value is compared with Integer.equals.
        for (Map.Entry<String, ?> e : store(context).getAll().entrySet()) {
            if (e.getKey().startsWith("w_") && Integer.valueOf(widgetId).equals(e.getValue())) {
                // The key minus its "w_" prefix is the appWidgetId.
                getWidget(context, Integer.parseInt(e.getKey().substring(2))).refresh();
            }
        }
    }

    /**
     * Records the provider a placement belongs to, takes its current size, then updates it.
     */
    public static void update(Context context, int appWidgetId, Class<?> provider) {
        // A provider change is written and the cached instance is dropped, since the instance
        // holds the old providerClass, which clickIntent uses as the broadcast target.
        if (!provider.getName().equals(store(context).getString("p_" + appWidgetId, null))) {
            store(context).edit().putString("p_" + appWidgetId, provider.getName()).commit();
            dropInstance(appWidgetId);
        }
        // The size is taken again on every call, since the provider also calls this from
        // onAppWidgetOptionsChanged.
        resize(context, appWidgetId, getWidget(context, appWidgetId));
        update(context, appWidgetId);
    }

    /**
     * Tells every placed widget (bound to a widget type) of an app-wide event (ACTION_LOGIN, ACTION_LOGOUT) and
     * redraws it.
     */
    public static void sendAction(Context context, String action, Bundle data) {
        // A copy of the keys is walked because onAction and update can add or drop cached
        // instances while the loop runs; only placements already cached receive the action.
        for (Integer appWidgetId : new ArrayList<>(instances(context).keySet())) {
            // Skips placements with no serial, that is ConfigWidget placements never bound and
            // without a @WidgetRef provider.
            if (getSerialId(context, appWidgetId) == null) {
                continue;
            }
            getWidget(context, appWidgetId).onAction(action, data);
            update(context, appWidgetId);
        }
    }

    public static void delete(Context context, int appWidgetId) {
        // The cache is read directly, so onDeleted runs only for a placement already built.
        BaseWidget widget = widgets.get(appWidgetId);
        if (widget != null) {
            widget.onDeleted();
        }
        dropInstance(appWidgetId);
        // The serial is read before its s_ key is removed, since it names the e_ key that holds
        // the settings.
        String serialId = getSerialId(context, appWidgetId);
        store(context).edit().remove("w_" + appWidgetId).remove("s_" + appWidgetId)
                .remove("p_" + appWidgetId).remove("e_" + serialId).commit();
    }

    private static synchronized void dropInstance(int appWidgetId) {
        // onDestroy runs on the instance leaving the cache; the lock is the same one instances()
        // and getWidget hold.
        BaseWidget old = widgets.remove(appWidgetId);
        if (old != null) {
            old.onDestroy();
        }
    }

    /**
     * A broadcast to the widget's provider that comes back to {@link #onClick} with the intent's
     * extras. Each view of each placement, and each of its extras (rows that repeat a view id),
     * gets its own PendingIntent.
     */
    public static PendingIntent clickIntent(BaseWidget widget, Intent intent) {
        // The copy keeps the caller's extras, then gets the provider as target so the broadcast
        // reaches this placement's provider.
        Intent click = new Intent(intent);
        click.setClass(widget.context, widget.providerClass);
        click.setAction(ACTION_CLICK);
        click.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget.appWidgetId);
        click.setData(Uri.parse("widget://" + widget.appWidgetId + "/" + intent.getIntExtra(EXTRA_VIEW_ID, 0)
                + "/" + intent.getIntExtra(EXTRA_LIST_ID, 0) + "?" + Uri.encode(intent.toUri(0))
                + "#" + (intent.getExtras() == null ? 0 : intent.getExtras().toString().hashCode())));
        // The request code is the placement id; FLAG_UPDATE_CURRENT replaces the extras of a
        // matching PendingIntent, and FLAG_MUTABLE lets a collection host fill in per-row extras.
        return PendingIntent.getBroadcast(widget.context, widget.appWidgetId, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Hands a click to the widget of its placement: list rows to onItemClick, other views to
     * onClick unless onViewClickHandled took it.
     */
    public static void onClick(Context context, Intent intent) {
        // A click without a placement id looks up INVALID_APPWIDGET_ID and so gets that id's
        // fallback widget.
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        BaseWidget widget = getWidget(context, appWidgetId);
        int viewId = intent.getIntExtra(EXTRA_VIEW_ID, 0);
        // The presence of the list id, not its value, picks the list path, so a row's list id of 0
        // still goes to onItemClick.
        if (intent.hasExtra(EXTRA_LIST_ID)) {
            widget.onItemClick(context, intent, intent.getIntExtra(EXTRA_LIST_ID, 0), viewId,
                    intent.getIntExtra(EXTRA_POSITION, -1));
        } else if (!widget.onViewClickHandled(context, intent, viewId)) {
            widget.onClick(context, intent, viewId);
        }
    }

    /**
     * Builds the service intent for a list view; its extras tell WidgetListService.Factory which
     * placement and which named adapter to load.
     */
    public static Intent adapterIntent(BaseWidget widget, int viewId, String adapterName) {
        Intent intent = new Intent(widget.context, WidgetListService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget.appWidgetId);
        intent.putExtra("_adapter", adapterName);
        // The data URI makes intents for different placements, views or adapters compare unequal,
        // which is how Android tells their RemoteViewsFactory instances apart.
        intent.setData(Uri.parse("widget://" + widget.appWidgetId + "/list/" + viewId + "/" + adapterName));
        return intent;
    }
}
