package com.example.raccoon.dialogwidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import com.example.raccoon.dialogwidget.app.activity.WidgetChooseActivity;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import unnamed.BaseWidget;
import unnamed.WidgetInfo;

/**
 * The home screen's part, run by hand (see README): lists the app's widgets, places one through
 * the app's provider, lets the default widget and the chooser bind it to -Dwidget with -Dextras
 * (JSON), shows what it draws (texts, images, a PNG at -Dpng), then taps -Dtap (a view id name)
 * and prints what the app started and what the widget shows after.
 * Options: -Dnight=true for night mode, -Dprovider=class of an SDKWidgetProvider subclass,
 * -Dsignin=nick to sign in through the app's login page first, -Dlogin=nick to sign in once the
 * widget is placed (then it waits -Dwait ms and redraws it),
 * -Daccess=true grants the app notification access, -Dplayer=true starts a player app playing,
 * -Dapps=package:label,... installs those apps (a launcher activity each) on the host first,
 * -Dbattery=level (80) and -Dcharging=true set the battery the host reports (its sticky battery
 * broadcast); the internal storage it reports is 64 GB with -DfreeGb=20 free.
 * -Dusage=package:minutes,... grants the app usage access and records that each package was in the
 * foreground that many minutes today (usage events); without it the app has no usage access.
 * -Drefresh=true sends the placement's provider the home screen's scheduled update and shows it;
 * -Dgrant=permissions the app holds, -Devents=today's events of the device's calendar (JSON).
 * -Dcells=WxH gives the placement that size in cells (70*cells-30 dp), as a home screen's resize does.
 * -Drow=N makes -Dtap reach the view in row N of the widget's list (the row itself through the
 * list's item click).
 * The device's media store indexes the pictures of folders named in -Dextras.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = PlayerApp.ShadowPlayerController.class)
public class WidgetHost {

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("night")) {
            org.robolectric.RuntimeEnvironment.setQualifiers("+night");
        }
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        PlayerApp.grantNotificationAccess(app, Boolean.getBoolean("access"));
        PlayerApp player = null;
        if (Boolean.getBoolean("player")) {
            player = new PlayerApp(app, new String[]{"晴天", "周杰伦", "#FFB300"}, new String[]{"夜曲", "周杰伦", "#283593"});
            player.play(true);
        }
        // The device's clock shows this machine's time, for the widgets' text clocks.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        deviceCalendar(app);
        mediaStore(app);
        System.out.println("== widgets");
        for (Class<? extends BaseWidget> c : AppWidgetCenter.getWidgetClasses()) {
            WidgetInfo info = c.getAnnotation(WidgetInfo.class);
            System.out.println(info.widgetId() + "\t" + info.widgetName() + "\t" + c.getSimpleName());
        }
        String providerName = System.getProperty("provider", SDKWidgetProvider.class.getName());
        @SuppressWarnings("unchecked")
        Class<? extends android.appwidget.AppWidgetProvider> provider =
                (Class<? extends android.appwidget.AppWidgetProvider>) Class.forName(providerName);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, Integer.getInteger("battery", 80))
                .putExtra(android.os.BatteryManager.EXTRA_SCALE, 100)
                .putExtra(android.os.BatteryManager.EXTRA_STATUS, Boolean.getBoolean("charging")
                        ? android.os.BatteryManager.BATTERY_STATUS_CHARGING : android.os.BatteryManager.BATTERY_STATUS_DISCHARGING));
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(),
                64 * 1024 * 256, Integer.getInteger("freeGb", 20) * 1024 * 256, Integer.getInteger("freeGb", 20) * 1024 * 256);
        String usage = System.getProperty("usage");
        shadowOf((android.app.AppOpsManager) app.getSystemService(android.content.Context.APP_OPS_SERVICE)).setMode(
                android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(),
                usage == null ? android.app.AppOpsManager.MODE_DEFAULT : android.app.AppOpsManager.MODE_ALLOWED);
        if (usage != null) {
            long end = System.currentTimeMillis();
            for (String entry : usage.split(",")) {
                String[] parts = entry.split(":");
                long minutes = Long.parseLong(parts[1]);
                org.robolectric.shadows.ShadowUsageStatsManager events = shadowOf((android.app.usage.UsageStatsManager)
                        app.getSystemService(android.content.Context.USAGE_STATS_SERVICE));
                events.addEvent(parts[0], end - minutes * 60000, android.app.usage.UsageEvents.Event.ACTIVITY_RESUMED);
                events.addEvent(parts[0], end, android.app.usage.UsageEvents.Event.ACTIVITY_PAUSED);
                end -= minutes * 60000;
            }
        }
        String apps = System.getProperty("apps");
        if (apps != null) {
            int color = 0xFF1E88E5;
            for (String entry : apps.split(",")) {
                String[] parts = entry.split(":", 2);
                InstalledApps.install(app, parts[0], parts.length > 1 ? parts[1] : parts[0], color);
                color = color + 0x305020;
                System.out.println("== installed " + entry);
            }
        }
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int appWidgetId = widgets.createWidget(provider, R.layout.widget_config_default_view);
        idle();
        System.out.println("== placed " + appWidgetId + " through " + provider.getSimpleName());
        String widget = System.getProperty("widget");
        String png = System.getProperty("png", "target/widget.png");
        // With no chooser step to follow (a provider that places its own widget), the PNG is of it.
        show(widgets.getViewFor(appWidgetId), widget == null ? png : null, appWidgetId);
        String cells = System.getProperty("cells");
        if (cells != null) {
            String[] wh = cells.split("x");
            WidgetTestSupport.resize(app, provider, appWidgetId,
                    70 * Integer.parseInt(wh[0]) - 30, 70 * Integer.parseInt(wh[1]) - 30);
            System.out.println("== resized to " + cells + " cells");
            if (widget == null) {
                show(widgets.getViewFor(appWidgetId), png, appWidgetId);
            }
        }

        String signin = System.getProperty("signin");
        if (signin != null) {
            // Signs in through the app's login page, as a user does.
            Intent login = com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity.createIntent(unnamed.LoginFunction.class);
            android.app.Activity page = Robolectric.buildActivity(com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity.class, login).setup().get();
            ((TextView) page.findViewById(R.id.nick_et)).setText(signin);
            page.findViewById(R.id.login_btn).performClick();
            idle();
            System.out.println("== signed in as " + signin);
        }
        if (widget != null) {
            click(widgets.getViewFor(appWidgetId), "parent_layout", null);
            Intent chooser = shadowOf(app).getNextStartedActivity();
            System.out.println("== tap opened " + chooser.getComponent().getShortClassName());
            chooser.putExtra("_extras", System.getProperty("extras", "{}"));
            WidgetChooseActivity activity = Robolectric.buildActivity(WidgetChooseActivity.class, chooser).setup().get();
            ListView list = activity.findViewById(R.id.widget_list);
            List<Class<? extends BaseWidget>> types = AppWidgetCenter.getWidgetClasses();
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i).getAnnotation(WidgetInfo.class).widgetId() == Integer.parseInt(widget)) {
                    list.performItemClick(null, i, i);
                }
            }
            idle();
            soundsLoaded(AppWidgetCenter.getWidget(app, appWidgetId));
            if (System.getProperty("login") != null) {
                com.jalnezo.comm.widget.global.app.BaseApp.instance.login(System.getProperty("login"));
                Thread.sleep(Long.getLong("wait", 1000));
                AppWidgetCenter.update(app, appWidgetId);
                idle();
            }
            System.out.println("== bound to widget " + AppWidgetCenter.getWidgetId(app, appWidgetId)
                    + " serial " + AppWidgetCenter.getSerialId(app, appWidgetId));
            show(widgets.getViewFor(appWidgetId), png, appWidgetId);
        }
        if (Boolean.getBoolean("refresh")) {
            WidgetTestSupport.update(app, provider, appWidgetId);
            System.out.println("== refreshed");
            show(widgets.getViewFor(appWidgetId), png, appWidgetId);
        }
        String tap = System.getProperty("tap");
        if (tap != null) {
            click(widgets.getViewFor(appWidgetId), tap, Integer.getInteger("row"));
            Intent started = shadowOf(app).getNextStartedActivity();
            System.out.println("== tap " + tap + " started " + (started == null ? "nothing" : started.toUri(0)));
            if (player != null) {
                System.out.println("== player " + player.tracks[player.index][0] + (player.playing ? " playing" : " paused"));
            }
            if (org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("== toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            System.out.println("== settings " + AppWidgetCenter.getExtras(app, AppWidgetCenter.getSerialId(app, appWidgetId)));
            show(widgets.getViewFor(appWidgetId), null, appWidgetId);
        }
    }

    /**
     * The device's calendar provider (a stand-in) with the events of -Devents (a JSON list of
     * {"title", "start", "end"} at today's HH:mm, or "allDay": true), and the permissions named
     * by -Dgrant (comma-separated, such as android.permission.READ_CALENDAR).
     */
    private static void deviceCalendar(Application app) throws Exception {
        Robolectric.setupContentProvider(calendar.CalendarProvider.class, android.provider.CalendarContract.AUTHORITY);
        for (String permission : System.getProperty("grant", "").split(",")) {
            if (!permission.trim().isEmpty()) {
                shadowOf(app).grantPermissions(permission.trim());
            }
        }
        org.json.JSONArray events = new org.json.JSONArray(System.getProperty("events", "[]"));
        for (int i = 0; i < events.length(); i++) {
            org.json.JSONObject event = events.getJSONObject(i);
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(android.provider.CalendarContract.Events.CALENDAR_ID, 1);
            values.put(android.provider.CalendarContract.Events.TITLE, event.optString("title"));
            values.put(android.provider.CalendarContract.Events.DTSTART, todayAt(event.optString("start", "00:00")));
            values.put(android.provider.CalendarContract.Events.DTEND, todayAt(event.optString("end", "23:59")));
            values.put(android.provider.CalendarContract.Events.ALL_DAY, event.optBoolean("allDay") ? 1 : 0);
            app.getContentResolver().insert(android.provider.CalendarContract.Events.CONTENT_URI, values);
        }
    }

    /**
     * The device's media store (a stand-in), with the pictures of each folder named in -Dextras.
     */
    private static void mediaStore(Application app) throws Exception {
        Robolectric.setupContentProvider(media.MediaImagesProvider.class, android.provider.MediaStore.AUTHORITY);
        org.json.JSONObject extras = new org.json.JSONObject(System.getProperty("extras", "{}"));
        for (java.util.Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
            File[] files = new File(extras.get(keys.next()).toString()).listFiles();
            for (File file : files == null ? new File[0] : files) {
                if (file.getName().toLowerCase().matches(".*\\.(png|jpe?g|webp|gif|bmp)")) {
                    android.content.ContentValues row = new android.content.ContentValues();
                    row.put(android.provider.MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    app.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
                }
            }
        }
    }

    /**
     * The device's sound system: reports the sounds the widget's sound pools load as loaded.
     */
    private static void soundsLoaded(Object widget) throws Exception {
        for (java.lang.reflect.Field field : widget.getClass().getFields()) {
            if (field.getType() == android.media.SoundPool.class) {
                for (java.lang.reflect.Field raw : R.raw.class.getFields()) {
                    try {
                        shadowOf((android.media.SoundPool) field.get(widget)).notifyResourceLoaded(raw.getInt(null), true);
                    } catch (IllegalArgumentException notLoaded) {
                        // the widget did not load this sound
                    }
                }
            }
        }
        idle();
    }

    private static long todayAt(String hourMinute) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        String[] parts = hourMinute.split(":");
        calendar.set(java.util.Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(java.util.Calendar.MINUTE, Integer.parseInt(parts[1]));
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static void idle() {
        WidgetTestSupport.idle();
    }

    private static void click(View root, String idName, Integer row) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View v = root.getId() == id ? root : root.findViewById(id);
        if (row != null) {
            if (!clickRow(root, id, row)) {
                throw new IllegalArgumentException("no view " + idName + " in row " + row);
            }
        } else if (v == null) {
            throw new IllegalArgumentException("no view " + idName);
        } else {
            v.performClick();
        }
        idle();
    }

    /**
     * Taps the view id in row N of the first list that has it there: the row itself through the
     * list's item click, as a launcher does. False if no row has it.
     */
    private static boolean clickRow(View v, int id, int row) {
        if (v instanceof android.widget.AbsListView && ((ViewGroup) v).getChildCount() > row) {
            android.widget.AbsListView list = (android.widget.AbsListView) v;
            View item = list.getChildAt(row);
            if (item.getId() == id) {
                list.performItemClick(item, row, list.getItemIdAtPosition(row));
                return true;
            } else if (item.findViewById(id) != null) {
                item.findViewById(id).performClick();
                return true;
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickRow(((ViewGroup) v).getChildAt(i), id, row)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Prints the texts and images shown, and writes a PNG of the view at the widget's size.
     */
    private static void show(View view, String png, int appWidgetId) throws Exception {
        fillLists(view);
        if (view.getParent() == null) {
            // On the home screen, so that views like text clocks run.
            Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(view);
            idle();
        }
        android.graphics.Point size = AppWidgetCenter.getWidget(view.getContext(), appWidgetId).defaultSize;
        view.measure(View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.y, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        print(view, "  ");
        if (png != null) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(png))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== png " + png);
        }
    }

    /**
     * Fills each list the widget binds to the app's list service with the rows that service gives,
     * as the home screen does.
     */
    private static void fillLists(View v) throws Exception {
        if (v instanceof android.widget.AbsListView) {
            java.lang.reflect.Field remote = android.widget.AbsListView.class.getDeclaredField("mRemoteAdapter");
            remote.setAccessible(true);
            Object adapter = remote.get(v);
            if (adapter != null) {
                java.lang.reflect.Field intentField = adapter.getClass().getDeclaredField("mIntent");
                intentField.setAccessible(true);
                android.widget.RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(
                        com.jalnezo.comm.widget.sdk.WidgetListService.class).create().get()
                        .onGetViewFactory((Intent) intentField.get(adapter));
                // A home screen asks the list service for its rows on a binder thread, and applies
                // them on its main thread as the list's children.
                java.util.List<android.widget.RemoteViews> remoteRows = new java.util.ArrayList<>();
                Thread binder = new Thread(() -> {
                    rows.onDataSetChanged();
                    for (int i = 0; i < rows.getCount(); i++) {
                        remoteRows.add(rows.getViewAt(i));
                    }
                });
                binder.start();
                binder.join();
                java.util.List<View> items = new java.util.ArrayList<>();
                for (android.widget.RemoteViews row : remoteRows) {
                    row.addFlags(android.widget.RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                    items.add(row.apply(v.getContext(), (ViewGroup) v));
                }
                ((android.widget.AbsListView) v).setAdapter(new android.widget.ArrayAdapter<View>(v.getContext(), 0, items) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        return getItem(position);
                    }
                });
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                fillLists(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        if (v instanceof TextView) {
            System.out.println(indent + "text " + name + ": " + ((TextView) v).getText());
        } else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            System.out.println(indent + "image " + name + ": " + ((ImageView) v).getDrawable().getClass().getSimpleName());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
