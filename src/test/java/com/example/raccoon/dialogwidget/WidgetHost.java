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
 * -Dgrant=permissions the app holds, -Devents=today's events of the device's calendar (JSON).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WidgetHost {

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("night")) {
            org.robolectric.RuntimeEnvironment.setQualifiers("+night");
        }
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The device's clock shows this machine's time, for the widgets' text clocks.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        deviceCalendar(app);
        System.out.println("== widgets");
        for (Class<? extends BaseWidget> c : AppWidgetCenter.getWidgetClasses()) {
            WidgetInfo info = c.getAnnotation(WidgetInfo.class);
            System.out.println(info.widgetId() + "\t" + info.widgetName() + "\t" + c.getSimpleName());
        }
        String providerName = System.getProperty("provider", SDKWidgetProvider.class.getName());
        @SuppressWarnings("unchecked")
        Class<? extends android.appwidget.AppWidgetProvider> provider =
                (Class<? extends android.appwidget.AppWidgetProvider>) Class.forName(providerName);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int appWidgetId = widgets.createWidget(provider, R.layout.widget_config_default_view);
        idle();
        System.out.println("== placed " + appWidgetId + " through " + provider.getSimpleName());
        show(widgets.getViewFor(appWidgetId), null);

        String widget = System.getProperty("widget");
        if (widget != null) {
            click(widgets.getViewFor(appWidgetId), "parent_layout");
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
            System.out.println("== bound to widget " + AppWidgetCenter.getWidgetId(app, appWidgetId)
                    + " serial " + AppWidgetCenter.getSerialId(app, appWidgetId));
            show(widgets.getViewFor(appWidgetId), System.getProperty("png", "target/widget.png"));
        }
        String tap = System.getProperty("tap");
        if (tap != null) {
            click(widgets.getViewFor(appWidgetId), tap);
            Intent started = shadowOf(app).getNextStartedActivity();
            System.out.println("== tap " + tap + " started " + (started == null ? "nothing" : started.toUri(0)));
            System.out.println("== settings " + AppWidgetCenter.getExtras(app, AppWidgetCenter.getSerialId(app, appWidgetId)));
            show(widgets.getViewFor(appWidgetId), null);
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View v = root.getId() == id ? root : root.findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName);
        }
        v.performClick();
        idle();
    }

    /**
     * Prints the texts and images shown, and writes a PNG of the view at its widget size.
     */
    private static void show(View view, String png) throws Exception {
        if (view.getParent() == null) {
            // On the home screen, so that views like text clocks run.
            Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(view);
            idle();
        }
        int w = view.getResources().getDisplayMetrics().densityDpi * 2;
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST));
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
