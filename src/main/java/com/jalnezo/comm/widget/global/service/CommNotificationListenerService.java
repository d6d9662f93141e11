package com.jalnezo.comm.widget.global.service;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DrawableUtils;
import unnamed.Logger;

/**
 * The app's notification listener. Once the user grants notification access, it may read the
 * media sessions of other apps: the music widgets find the chosen player's session here, send it
 * transport keys, and are told (through {@link #listeners}) whenever a session or its track or
 * play state changes. The large icon of a player's media notification is kept as its artwork for
 * sessions whose metadata has none.
 */
public class CommNotificationListenerService extends NotificationListenerService {

    /** Called on the main thread after any change of a media session or a player's notification. */
    public static final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    /** The artwork of each player's last media notification, by package name. */
    public static final Map<String, CachedArtwork> artworkCache = new ConcurrentHashMap<>();

    /** The callbacks registered on the sessions found so far, by session token. */
    private static final Map<MediaSession.Token, MediaController.Callback> sessionCallbacks = new HashMap<>();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final MediaSessionManager.OnActiveSessionsChangedListener sessionsChangedListener =
            controllers -> notifyListeners();

    public static class CachedArtwork {
        public final Bitmap bitmap;
        public final long time;

        public CachedArtwork(Bitmap bitmap, long time) {
            this.bitmap = bitmap;
            this.time = time;
        }
    }

    /**
     * The active media session of the package, or null when it has none or notification access
     * is not granted. Changes of the returned session are reported to {@link #listeners}.
     */
    public static MediaController findMediaController(Context context, String packageName) {
        MediaSessionManager manager = context.getSystemService(MediaSessionManager.class);
        List<MediaController> controllers;
        try {
            controllers = manager.getActiveSessions(new ComponentName(context, CommNotificationListenerService.class));
        } catch (SecurityException e) {
            Logger.e("no notification access: " + e.getMessage());
            return null;
        }
        for (MediaController controller : controllers) {
            if (packageName.equals(controller.getPackageName())) {
                watch(controller);
                return controller;
            }
        }
        return null;
    }

    private static synchronized void watch(MediaController controller) {
        MediaSession.Token token = controller.getSessionToken();
        if (sessionCallbacks.containsKey(token)) {
            return;
        }
        MediaController.Callback callback = new MediaController.Callback() {
            @Override
            public void onMetadataChanged(MediaMetadata metadata) {
                notifyListeners();
            }

            @Override
            public void onPlaybackStateChanged(PlaybackState state) {
                notifyListeners();
            }

            @Override
            public void onSessionDestroyed() {
                synchronized (CommNotificationListenerService.class) {
                    sessionCallbacks.remove(token);
                }
                notifyListeners();
            }
        };
        sessionCallbacks.put(token, callback);
        controller.registerCallback(callback, mainHandler);
    }

    /**
     * Sends a media key (press and release) to the session, as a headset button would.
     */
    public static void dispatchMediaKey(MediaController controller, int keyCode) {
        long now = SystemClock.uptimeMillis();
        controller.dispatchMediaButtonEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        controller.dispatchMediaButtonEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }

    public static void notifyListeners() {
        mainHandler.post(() -> {
            for (Runnable listener : listeners) {
                listener.run();
            }
        });
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        MediaSessionManager manager = getSystemService(MediaSessionManager.class);
        manager.addOnActiveSessionsChangedListener(sessionsChangedListener,
                new ComponentName(this, CommNotificationListenerService.class), mainHandler);
        notifyListeners();
    }

    @Override
    public void onListenerDisconnected() {
        getSystemService(MediaSessionManager.class).removeOnActiveSessionsChangedListener(sessionsChangedListener);
        super.onListenerDisconnected();
    }

    /**
     * Keeps the large icon of a media notification as the artwork of its player.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        if (notification == null || !notification.extras.containsKey(Notification.EXTRA_MEDIA_SESSION)) {
            return;
        }
        Icon icon = notification.getLargeIcon();
        if (icon != null) {
            Bitmap bitmap = DrawableUtils.toBitmap(icon.loadDrawable(this));
            artworkCache.put(sbn.getPackageName(), new CachedArtwork(bitmap, sbn.getPostTime()));
            notifyListeners();
        }
    }
}
