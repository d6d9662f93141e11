/*
 * Checks a picture widget in three states: without a picture it shows the chooser, a single file
 * is drawn cropped or fitted, and a folder's pictures are found through the media store. Every
 * drawing with a picture goes through updateOffMainThread. The picture helper writes solid PNGs
 * into app files so that tests can check the centre pixel and the aspect ratio.
 */
package com.jalnezo.widget.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.example.raccoon.dialogwidget.app.activity.WidgetChooseActivity;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import media.MediaImagesProvider;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureWidgetTest extends WidgetTestSupport {

    /** The home screen's update worker: widgets are drawn off the main thread, where pictures load. */
    private void updateOffMainThread(int id) throws InterruptedException {
        // Joining before idle ensures the worker's update has finished before its main-thread work
        // drains.
        Thread worker = new Thread(() -> AppWidgetCenter.update(app, id));
        worker.start();
        worker.join();
        idle();
    }

    /**
     * Writes a 300×200 solid PNG under the app's files directory. The name may include a subfolder
     * that must already exist, as with album/a.png.
     */
    private File picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void withoutAPictureItOffersTheChooserAndAChosenOneShowsCropped() throws Exception {
        int id = place(50, "{}");
        assertEquals(View.VISIBLE, find(view(id), R.id.choose_pic).getVisibility());
        assertEquals(WidgetChooseActivity.class.getName(), tap(id, R.id.choose_pic).getComponent().getClassName());

        File file = picture("red.png", Color.RED);
        // A second widget is placed with picture_mode 1 and a file path; id now refers to it.
        id = place(50, "{\"picture_mode\":1,\"picture\":\"" + file.getAbsolutePath() + "\"}");
        updateOffMainThread(id);
        ImageView image = (ImageView) find(view(id), R.id.img_center_crop);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertNotNull(shown);
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // A single picture hides the shuffle layer, unlike the folder case below.
        assertEquals(View.GONE, find(view(id), R.id.random_click_layout).getVisibility());
    }

    @Test
    public void aFitCenterPictureShowsWhole() throws Exception {
        File file = picture("wide.png", Color.RED);
        // scale_type is stored as the ScaleType ordinal; FIT_CENTER draws into img_fit_center and
        // not into img_center_crop.
        int id = place(50, "{\"picture_mode\":1,\"scale_type\":" + ImageView.ScaleType.FIT_CENTER.ordinal()
                + ",\"picture\":\"" + file.getAbsolutePath() + "\"}");
        updateOffMainThread(id);
        Bitmap shown = ((BitmapDrawable) ((ImageView) find(view(id), R.id.img_fit_center)).getDrawable()).getBitmap();
        // Fit-center keeps the whole picture, so the drawn bitmap keeps 300 / 200 = 1.5 within
        // 0.02.
        assertEquals(300f / 200, shown.getWidth() / (float) shown.getHeight(), 0.02f);
    }

    @Test
    public void aFolderShowsOneOfItsPicturesFromTheMediaStore() throws Exception {
        // Registers MediaImagesProvider under the media store authority so that image queries
        // reach the rows inserted below.
        Robolectric.setupContentProvider(MediaImagesProvider.class, MediaStore.AUTHORITY);
        File dir = new File(app.getFilesDir(), "album");
        dir.mkdirs();
        // Two green files sit inside the folder and a black one sits outside it. The centre pixel
        // must be green whichever file is chosen, which shows the outside row is never picked.
        for (File file : new File[]{picture("album/a.png", Color.GREEN), picture("album/b.png", Color.GREEN), picture("other.png", Color.BLACK)}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        // The launch link set here is what the later tap on click_layout opens.
        int id = place(50, "{\"picture\":\"" + dir.getAbsolutePath() + "\",\"launch\":\"http://127.0.0.1:8787/\"}");
        updateOffMainThread(id);
        Bitmap shown = ((BitmapDrawable) ((ImageView) find(view(id), R.id.img_center_crop)).getDrawable()).getBitmap();
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals(View.VISIBLE, find(view(id), R.id.random_click_layout).getVisibility());
        assertEquals("http://127.0.0.1:8787/", tap(id, R.id.click_layout).getDataString());
    }
}
