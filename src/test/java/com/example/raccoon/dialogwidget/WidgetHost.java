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
 * -Daccess=true grants the app notification access, -Dplayer=true starts a player app playing,
 * -Dlogin=nick signs a local user in once the widget is placed, waits -Dwait ms and redraws it.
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
            if (System.getProperty("login") != null) {
                com.jalnezo.comm.widget.global.app.BaseApp.instance.login(System.getProperty("login"));
                Thread.sleep(Long.getLong("wait", 1000));
                AppWidgetCenter.update(app, appWidgetId);
                idle();
            }
            System.out.println("== bound to widget " + AppWidgetCenter.getWidgetId(app, appWidgetId)
                    + " serial " + AppWidgetCenter.getSerialId(app, appWidgetId));
            show(widgets.getViewFor(appWidgetId), System.getProperty("png", "target/widget.png"));
        }
        String tap = System.getProperty("tap");
        if (tap != null) {
            click(widgets.getViewFor(appWidgetId), tap);
            Intent started = shadowOf(app).getNextStartedActivity();
            System.out.println("== tap " + tap + " started " + (started == null ? "nothing" : started.toUri(0)));
            if (player != null) {
                System.out.println("== player " + player.tracks[player.index][0] + (player.playing ? " playing" : " paused"));
            }
            System.out.println("== settings " + AppWidgetCenter.getExtras(app, AppWidgetCenter.getSerialId(app, appWidgetId)));
            show(widgets.getViewFor(appWidgetId), null);
        }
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
