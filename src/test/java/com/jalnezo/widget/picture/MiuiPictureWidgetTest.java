/*
 * Checks a picture widget created through its provider. It starts with a choose-picture prompt.
 * Once a folder and a launch link are saved as extras, it draws one of the folder's pictures,
 * reshuffles on a tap and opens the link from another tap. Updates run on a worker thread that is
 * joined before idle, and shownColor samples the centre pixel, so a solid picture is recognised by
 * its colour whatever scaling was applied.
 */
package com.jalnezo.widget.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.widget.picture.miui.MiuiPicture4x2WidgetProvider;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.BaseWidget;
import unnamed.ExtraBundle;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MiuiPictureWidgetTest extends WidgetTestSupport {

    /**
     * Runs AppWidgetCenter.update on a separate thread and waits for it, then idles so work it
     * posted to the main thread has landed before views are read.
     */
    private void updateOffMainThread(int id) throws InterruptedException {
        Thread worker = new Thread(() -> AppWidgetCenter.update(app, id));
        worker.start();
        worker.join();
        idle();
    }

    /**
     * Writes a 200×200 PNG of one colour, so any crop or scale still has that colour at its
     * centre.
     */
    private static void picture(File dir, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private int shownColor(int id) {
        // Assumes img_view holds a BitmapDrawable; samples the bitmap's centre pixel, for example
        // (100, 100) on a 200×200 bitmap.
        Bitmap shown = ((BitmapDrawable) ((ImageView) find(view(id), R.id.img_view)).getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void aFolderShowsOneOfItsPicturesAndTapsShuffleOrLaunch() throws Exception {
        int id = home.createWidget(MiuiPicture4x2WidgetProvider.class, R.layout.widget_config_default_view);
        idle();
        assertEquals(View.VISIBLE, find(view(id), R.id.choose_pic).getVisibility());

        File dir = new File(app.getFilesDir(), "album");
        dir.mkdirs();
        picture(dir, "a.png", Color.RED);
        picture(dir, "b.png", Color.BLUE);
        // Extras are saved under the widget's serial id, so it is fetched first.
        String serial = AppWidgetCenter.getSerialId(app, id);
        AppWidgetCenter.saveExtras(app, id, serial, new ExtraBundle()
                .put("picture", dir.getAbsolutePath()).put("launch", "http://127.0.0.1:8787/album"));
        updateOffMainThread(id);
        int color = shownColor(id);
        // Which file is drawn is not fixed, so either colour passes.
        assertTrue(color == Color.RED || color == Color.BLUE);
        assertEquals(View.VISIBLE, find(view(id), R.id.random_click_layout).getVisibility());

        // a shuffle forgets the minute-long choice, so the next drawing picks again
        BaseWidget widget = AppWidgetCenter.getWidget(app, id);
        // A stored time of 1 lets the assert below tell that the shuffle tap wrote a newer value.
        widget.prefs.putLong("lastUpdatePathTime", 1);
        tap(id, R.id.random_click_layout);
        assertTrue(widget.prefs.getLong("lastUpdatePathTime", -1) > 1);
        updateOffMainThread(id);
        color = shownColor(id);
        assertTrue(color == Color.RED || color == Color.BLUE);

        // The tap outside the shuffle area opens the saved launch link as an ACTION_VIEW intent.
        Intent opened = tap(id, R.id.click_layout);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1:8787/album", opened.getDataString());
    }
}
