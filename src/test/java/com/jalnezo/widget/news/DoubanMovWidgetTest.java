/*
 * Checks a movie-card widget whose answer at /pub points movPic at a PNG served from the same
 * local server. Native graphics mode lets the downloaded poster decode into a BitmapDrawable. The
 * card shows title and rating, a tap opens a detail page in SDKFunctionActivity, and an unparsable
 * answer leaves the cached movie drawn.
 */
package com.jalnezo.widget.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoubanMovWidgetTest extends ServerWidgetTest {

    /**
     * Writes a 60×90 solid PNG into the server's data directory so that movPic resolves to baseUrl
     * plus poster.png. Then places the widget with empty settings and returns its id.
     */
    private int placeWithMovie() throws Exception {
        Bitmap poster = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        poster.eraseColor(Color.rgb(200, 40, 40));
        try (FileOutputStream out = new FileOutputStream(new File(data, "poster.png"))) {
            poster.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.put("/pub", "{\"movId\":\"m1\",\"movTitle\":\"远山\",\"movRating\":\"8.6\",\"movText\":\"一部关于山的电影\","
                + "\"movPic\":\"" + server.baseUrl() + "poster.png\",\"movUrl\":\"https://example.org/movie/m1\"}");
        return place(116, "{}");
    }

    @Test
    public void showsTheMovieOverItsPosterAndATapOpensItsPage() throws Exception {
        int id = placeWithMovie();
        // The card shows the title wrapped in corner brackets, while the detail page shows it
        // bare.
        assertEquals("「远山」", text(id, R.id.mov_title));
        assertEquals("8.6", text(id, R.id.mov_rating));
        assertTrue(((ImageView) find(view(id), R.id.bg_img)).getDrawable() instanceof BitmapDrawable);

        Intent page = tap(id, R.id.parent_layout);
        assertEquals("unnamed.DoubanMovDetail", page.getStringExtra("_class_name"));
        Activity detail = Robolectric.buildActivity(SDKFunctionActivity.class, page).setup().get();
        assertEquals("远山", ((TextView) detail.findViewById(R.id.mov_title)).getText().toString());
    }

    @Test
    public void anErrorAnswerKeepsTheCachedMovie() throws Exception {
        int id = placeWithMovie();
        // With the request time cleared, the scheduled update does fetch the bad body; the title
        // from the cached answer must survive it.
        AppWidgetCenter.getWidget(app, id).prefs.putLong("data_request_time", 0);
        server.put("/pub", "not json");
        scheduledUpdate(id);
        assertEquals("「远山」", text(id, R.id.mov_title));
    }
}
