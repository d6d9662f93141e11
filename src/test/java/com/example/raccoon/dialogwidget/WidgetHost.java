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
 * -Dsignin=nick to sign in through the app's login page first.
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
        // The host's clock shows the real date and time, as a phone's does (Robolectric's starts in 1970).
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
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
        show(widgets.getViewFor(appWidgetId), null, appWidgetId);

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
            show(widgets.getViewFor(appWidgetId), System.getProperty("png", "target/widget.png"), appWidgetId);
        }
        String tap = System.getProperty("tap");
        if (tap != null) {
            click(widgets.getViewFor(appWidgetId), tap);
            Intent started = shadowOf(app).getNextStartedActivity();
            System.out.println("== tap " + tap + " started " + (started == null ? "nothing" : started.toUri(0)));
            System.out.println("== settings " + AppWidgetCenter.getExtras(app, AppWidgetCenter.getSerialId(app, appWidgetId)));
            show(widgets.getViewFor(appWidgetId), null, appWidgetId);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Requests to the app's servers answer on the main thread: wait for them (10 s at most).
        okhttp3.Dispatcher network = unnamed.ApiClient.client.dispatcher();
        for (int i = 0; i < 500 && network.runningCallsCount() + network.queuedCallsCount() > 0; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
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
     * Prints the texts and images shown, and writes a PNG of the view at the widget's size.
     */
    private static void show(View view, String png, int appWidgetId) throws Exception {
        fillLists(view);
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
                rows.onDataSetChanged();
                java.util.List<View> items = new java.util.ArrayList<>();
                for (int i = 0; i < rows.getCount(); i++) {
                    items.add(rows.getViewAt(i).apply(v.getContext(), (ViewGroup) v));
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
