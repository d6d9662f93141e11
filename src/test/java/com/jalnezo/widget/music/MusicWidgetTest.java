/*
 * Tests music widgets against PlayerApp, a player whose session the widgets read once notification
 * access is granted. The player controller shadow is installed through @Config, and native
 * graphics give bitmaps real pixels. Each track's artwork is a solid colour, so tests can check
 * titles, album pixels, transport keys and backdrop grey levels.
 * CommNotificationListenerService.listeners is cleared after each test so that registrations do
 * not carry into the next one.
 */
package com.jalnezo.widget.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.example.raccoon.dialogwidget.PlayerApp;
import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.jalnezo.comm.widget.global.service.CommNotificationListenerService;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.NotificationAccessFunction;

@Config(shadows = PlayerApp.ShadowPlayerController.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicWidgetTest extends WidgetTestSupport {
    /**
     * Points every placement at the test player's package.
     */
    private static final String PLAYER = "{\"launch_app_package_name\":\"" + PlayerApp.PACKAGE + "\"}";

    @After
    public void dropListeners() {
        CommNotificationListenerService.listeners.clear();
    }

    /**
     * Tracks follow argument order from 0, so track i is titled "歌i" by "歌手i" with colours[i] as
     * its art. play(true) is called before the player is returned.
     */
    private PlayerApp player(String... colours) throws Exception {
        String[][] tracks = new String[colours.length][];
        for (int i = 0; i < colours.length; i++) {
            tracks[i] = new String[]{"歌" + i, "歌手" + i, colours[i]};
        }
        PlayerApp player = new PlayerApp(app, tracks);
        player.play(true);
        return player;
    }

    @Test
    public void withoutAccessPromptsAndOpensTheAccessPageThatSendsToSystemSettings() {
        // Without access, three types show prompts. The album tap opens SDKFunctionActivity
        // hosting NotificationAccessFunction, whose open button starts the system listener
        // settings.
        PlayerApp.grantNotificationAccess(app, false);
        int standard = place(78, PLAYER);
        assertEquals("未打开通知使用权", text(standard, R.id.song_name));
        assertEquals("未打开通知使用权", text(place(77, PLAYER), R.id.title));
        assertEquals("请选择音乐应用", text(place(42, PLAYER), R.id.music_title_tv));
        Intent page = tap(standard, R.id.album);
        assertEquals(SDKFunctionActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(NotificationAccessFunction.class.getName(), page.getStringExtra("_class_name"));
        SDKFunctionActivity activity = Robolectric.buildActivity(SDKFunctionActivity.class, page).setup().get();
        activity.findViewById(R.id.open_btn).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void withAccessEachWidgetShowsThePlayersSession() throws Exception {
        PlayerApp.grantNotificationAccess(app, true);
        player("#FFB300");
        assertEquals("歌0 - 歌手0", text(place(42, PLAYER), R.id.music_title_tv));
        assertEquals("歌0 - 歌手0", text(place(60, PLAYER), R.id.music_title_tv));
        int square = place(77, PLAYER);
        assertEquals("歌0 - 歌手0", text(square, R.id.title));
        assertEquals("正在播放", text(square, R.id.tips));
        int standard = place(78, PLAYER);
        assertEquals("歌0", text(standard, R.id.song_name));
        assertEquals("歌手0", text(standard, R.id.artist));
        Bitmap album = ((BitmapDrawable) ((ImageView) view(standard).findViewById(R.id.album)).getDrawable()).getBitmap();
        // The centre pixel of the album art equals the track colour #FFB300 at full alpha.
        assertEquals(0xFFFFB300, album.getPixel(album.getWidth() / 2, album.getHeight() / 2));
    }

    @Test
    public void buttonsSendTransportKeysAndTheWidgetRedrawsOnTheSessionsChange() throws Exception {
        PlayerApp.grantNotificationAccess(app, true);
        PlayerApp player = player("#FFB300", "#283593", "#2E7D32");
        int music = place(42, PLAYER);
        // Next on one placement moves the shared session to track 1. The later type-78 placement
        // then starts from there, so prev brings it back to "歌0" and records
        // KEYCODE_MEDIA_PREVIOUS.
        tap(music, R.id.next_btn);
        assertEquals("歌1 - 歌手1", text(music, R.id.music_title_tv));
        int standard = place(78, PLAYER);
        tap(standard, R.id.prev_btn);
        assertEquals(KeyEvent.KEYCODE_MEDIA_PREVIOUS, player.lastKey);
        assertEquals("歌0", text(standard, R.id.song_name));
        // Play while playing pauses, so the tips read "已暂停".
        tap(standard, R.id.play_btn);
        assertEquals("已暂停", text(standard, R.id.tips));
        int square = place(77, PLAYER);
        tap(square, R.id.next_wrap);
        assertEquals("歌1 - 歌手1", text(square, R.id.title));
        // The type-42 placement was not tapped, yet it redraws to track 1 when the session
        // changes.
        assertEquals("歌1 - 歌手1", text(music, R.id.music_title_tv));
        // The art image opens the player's package.
        Intent opened = tap(music, R.id.art_img);
        assertEquals(PlayerApp.PACKAGE, opened.getComponent().getPackageName());
    }

    @Test
    public void theArtworksGreyLevelPicksTheBackdropColour() throws Exception {
        PlayerApp.grantNotificationAccess(app, true);
        // White art first, then near-black. A green channel below 200 for the white track and
        // above 60 for the dark one shows the backdrop colour follows the art's grey level.
        PlayerApp player = player("#FFFFFF", "#101010");
        int square = place(77, PLAYER);
        assertTrue(backdropGrey(square) < 200);
        tap(square, R.id.next_wrap);
        assertTrue(backdropGrey(square) > 60);
    }

    @Test
    public void failedImageLoadsStillDrawTheCoverWidgets() throws Exception {
        PlayerApp.grantNotificationAccess(app, true);
        PlayerApp player = player("#FFB300");
        // Swaps in a blank 64 by 48 ARGB_8888 bitmap as track 0's art and plays again, so the
        // widgets load this bitmap.
        player.arts[0] = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        player.play(true);
        // Every transformation takes its bitmap from the pool, so each blur, crop and corner fails.
        Glide.init(app, new GlideBuilder().setBitmapPool(new LruBitmapPool(0) {
            @Override
            public Bitmap get(int width, int height, Bitmap.Config config) {
                throw new IllegalStateException("out of memory");
            }

            @Override
            public Bitmap getDirty(int width, int height, Bitmap.Config config) {
                throw new IllegalStateException("out of memory");
            }
        }));
        // The finally block tears Glide down, so the failing pool does not reach later tests.
        try {
            assertEquals("歌手0", text(place(78, PLAYER), R.id.artist));
            int square = place(77, PLAYER);
            assertEquals("歌0 - 歌手0", text(square, R.id.title));
            // Even with every pool request throwing, bg_img still gets a BitmapDrawable.
            assertTrue(((ImageView) view(square).findViewById(R.id.bg_img)).getDrawable() instanceof BitmapDrawable);
        } finally {
            Glide.tearDown();
        }
    }

    /**
     * Uses the green channel (0 to 255) of the backdrop's centre pixel as its grey level.
     */
    private int backdropGrey(int appWidgetId) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view(appWidgetId).findViewById(R.id.bg_img)).getDrawable()).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.green(pixel);
    }
}
