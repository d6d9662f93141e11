/*
 * Simulates a media player app under Robolectric. The constructor installs the package with a
 * launcher activity, opens an active MediaSession in that package's context, and registers its
 * controller with the session manager so the widgets' notification listener finds it. A static map
 * from session token to player lets ShadowPlayerController turn media keys sent through a
 * controller into onMediaKey calls. Those calls change the track index or the play state, then
 * publish pushes the current title, artist, art and state to both the session and the controller's
 * shadow.
 */
package com.example.raccoon.dialogwidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.provider.Settings;
import android.view.KeyEvent;

import com.jalnezo.comm.widget.global.service.CommNotificationListenerService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's player app: an installed package whose MediaSession plays a small playlist. Android's
 * part is done here too: the session is listed as active for the app's notification listener, and
 * media keys sent to its controller reach the player ({@link ShadowPlayerController}, to be named
 * in the test's {@code @Config(shadows=...)}), which then publishes its new track and state.
 */
public class PlayerApp {
    public static final String PACKAGE = "com.example.player";
    /**
     * Keyed by session token, because that is all the shadow controller knows about its session.
     */
    private static final Map<MediaSession.Token, PlayerApp> players = new HashMap<>();

    public final String[][] tracks;
    public final Bitmap[] arts;
    public final MediaSession session;
    public final MediaController controller;
    public int index;
    public boolean playing;
    public int lastKey;

    /** tracks: {title, artist, art colour (#RRGGBB)} each. */
    public PlayerApp(Application app, String[]... tracks) throws Exception {
        this.tracks = tracks;
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.nonLocalizedLabel = "Player";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(PACKAGE, PACKAGE + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        arts = new Bitmap[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            arts[i] = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            // Each track's art is a 64x64 bitmap of its #RRGGBB colour, so a change of track shows
            // up as a change of colour.
            arts[i].eraseColor(android.graphics.Color.parseColor(tracks[i][2]));
        }
        // The session is created in the player package's context, so it belongs to that package
        // rather than to this app.
        Context player = app.createPackageContext(PACKAGE, 0);
        session = new MediaSession(player, "player");
        session.setActive(true);
        controller = new MediaController(app, session.getSessionToken());
        players.put(session.getSessionToken(), this);
        publish();
        // Added last, once metadata and state are set, so the first look at the active sessions
        // already finds a track.
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
    }

    /** Grants (or revokes) the app's notification access, as the user does in the settings. */
    public static void grantNotificationAccess(Context context, boolean granted) {
        // An empty string lists no listener and so revokes access; otherwise the app's listener
        // service is the only one listed.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                granted ? new ComponentName(context, CommNotificationListenerService.class).flattenToString() : "");
    }

    public void play(boolean play) {
        playing = play;
        publish();
    }

    /** What the player does with a media key. */
    void onMediaKey(KeyEvent event) {
        // A key press arrives as a down and an up event; acting only on down changes the state
        // once per press.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        lastKey = event.getKeyCode();
        if (lastKey == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            playing = !playing;
        } else if (lastKey == KeyEvent.KEYCODE_MEDIA_NEXT) {
            index = (index + 1) % tracks.length;
        } else if (lastKey == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            // Adding tracks.length first keeps the remainder non-negative: with 2 tracks, previous
            // from index 0 gives (0+2-1)%2 = 1, and next from 1 gives (1+1)%2 = 0.
            index = (index + tracks.length - 1) % tracks.length;
        }
        publish();
    }

    private void publish() {
        MediaMetadata metadata = new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, tracks[index][0])
                .putString(MediaMetadata.METADATA_KEY_ARTIST, tracks[index][1])
                .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, arts[index])
                .build();
        PlaybackState state = new PlaybackState.Builder()
                .setState(playing ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED, 0, 1f)
                .build();
        session.setMetadata(metadata);
        session.setPlaybackState(state);
        // Also sets the state on the controller's shadow and runs its callbacks, so code that
        // reads or listens through the controller sees the new track at once.
        ShadowMediaController shadow = Shadow.extract(controller);
        shadow.setMetadata(metadata);
        shadow.setPlaybackState(state);
        shadow.executeOnMetadataChanged(metadata);
        shadow.executeOnPlaybackStateChanged(state);
    }

    /** Android's delivery of a controller's media key to its session's player. */
    @Implements(MediaController.class)
    public static class ShadowPlayerController extends ShadowMediaController {
        private MediaSession.Token token;

        @Override
        @Implementation
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            // Keeps the token the controller was built with, so each media key can find its
            // player.
            this.token = token;
        }

        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent event) {
            PlayerApp player = players.get(token);
            if (player != null) {
                player.onMediaKey(event);
            }
            // Returns false, meaning not handled, for a controller whose session has no PlayerApp.
            return player != null;
        }
    }
}
