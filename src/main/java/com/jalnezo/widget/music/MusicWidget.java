/*
 * Drives a music widget that mirrors one chosen player app's track title, cover and play state,
 * which it reads from media sessions found through a notification listener service, and forwards
 * button taps to that session as media keys. createRemoteViews reads styling and the chosen
 * package from the extras and builds view holders. It then either shows a pick prompt or queries
 * the player's MediaController, keeping the last title in prefs and the last cover in a cache file
 * so both survive when no session is found. Click wiring sends taps to a design hint, the player
 * launcher or onClick, which hands button taps to controlPlayback. onInit and onDestroy add and
 * remove a listener on the service's shared listener list.
 */
package com.jalnezo.widget.music;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.service.CommNotificationListenerService;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.comm.widget.sdk.dialogactivity.DialogActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import unnamed.ColorSettings;
import unnamed.AppUtils;
import unnamed.LayoutNode;
import unnamed.BaseWidget;
import unnamed.SquareSettings;
import unnamed.ColorHelper;
import unnamed.GravityOption;
import unnamed.ExtraBundle;
import unnamed.ShowAlbumSetting;
import unnamed.StringUtils;
import unnamed.DrawableUtils;
import com.bumptech.glide.Glide;
import unnamed.IntExtra;
import unnamed.Logger;
import unnamed.WidgetDesign;
import unnamed.NotificationAccessFunction;
import unnamed.MusicAppOption;
import unnamed.TextNode;
import unnamed.ImageElement;
import unnamed.WidgetInfo;
import unnamed.BackgroundViews;
import unnamed.WidgetRemoteViews;
import unnamed.WidgetProvider;
import unnamed.WidgetParams;

/**
 * Subclasses restyle this widget by overriding getLayoutResId, and may also override
 * createPreview; all live binding and click logic stays here.
 */
@WidgetDesign(WidgetProvider.class)
@WidgetInfo(widgetId = 42,
        searchId = 1042,
        previewWidth = 4,
        previewHeight = 2,
        needWidth = 2,
        needHeight = 2,
        widgetName = "音乐小部件#3",
        widgetDescription = "")
public class MusicWidget extends BaseWidget {

    public MusicWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * Builds a static preview from the default preview layout with sample content. Only the square
     * and gravity options are read, and no media session is touched.
     */
    @Override
    public View createPreview(WidgetParams request) {
        // content params
        IntExtra.get(request.extras, 0);
        boolean showSquare = SquareSettings.get(request.extras, false);
        // With no stored choice, the square stays hidden and content sits at the top left.
        int gravity = GravityOption.get(request.extras, Gravity.LEFT | Gravity.TOP);

        // widget layout
        BackgroundViews backgroundViews = new BackgroundViews(this, request, false, true);
        // The background is prepared against the request and later becomes the only child of
        // bg_layout.
        backgroundViews.background.apply(request);
        WidgetRemoteViews designer = new WidgetRemoteViews(this, R.layout.appwidget_music_default_preview);

        // view holder
        HashMap idToHolder = new HashMap<>();

        LayoutNode parentLayout = new LayoutNode(designer, R.id.parent_layout);

        // Each putAndNew* call gets the previous holder with its id and the map, and returns a
        // holder for the next id; the last holder of each chain is put into the map by hand.
        ImageElement squareView = StringUtils.putAndNewImage(R.id.parent_layout, idToHolder, parentLayout, designer, R.id.square);

        LayoutNode bgLayout = StringUtils.putAndNewGroup(R.id.square, idToHolder, squareView, designer, R.id.bg_layout);
        idToHolder.put(R.id.bg_layout, bgLayout);

        ImageElement artImg = new ImageElement(designer, R.id.art_img);
        idToHolder.put(R.id.art_img, artImg);

        LayoutNode appIconAndTitleLayout = new LayoutNode(designer, R.id.app_icon_and_title_layout);
        idToHolder.put(R.id.app_icon_and_title_layout, appIconAndTitleLayout);

        ImageElement appIconImg = new ImageElement(designer, R.id.app_icon_img);
        TextNode musicTitleTv = StringUtils.putAndNewText(R.id.app_icon_img, idToHolder, appIconImg, designer, R.id.music_title_tv);

        ImageElement preBtn = StringUtils.putAndNewImage(R.id.music_title_tv, idToHolder, musicTitleTv, designer, R.id.pre_btn);
        ImageElement playBtn = StringUtils.putAndNewImage(R.id.pre_btn, idToHolder, preBtn, designer, R.id.play_btn);
        ImageElement nextBtn = StringUtils.putAndNewImage(R.id.play_btn, idToHolder, playBtn, designer, R.id.next_btn);
        idToHolder.put(R.id.next_btn, nextBtn);

        // Clearing bg_layout first keeps repeated builds from stacking backgrounds.
        bgLayout.removeAllViews();
        bgLayout.views.addView(bgLayout.viewId, backgroundViews);

        parentLayout.setGravity(gravity);

        squareView.setVisibility(showSquare ? View.VISIBLE : View.GONE);

        // content
        int color = request.textColor;
        // A fixed sample title, since the preview has no track to show.
        musicTitleTv.views.setTextViewText(musicTitleTv.viewId, "雨一直下 - 张宇");
        musicTitleTv.setTextColor(color);

        preBtn.setTint(color);
        // Preview icons are fully opaque regardless of the alpha setting.
        preBtn.setAlpha(255);

        playBtn.setTint(color);
        playBtn.setAlpha(255);
        playBtn.setImageResource(R.drawable.appwidget_music_ic_round_play_circle_filled_24);

        nextBtn.setTint(color);
        nextBtn.setAlpha(255);

        appIconImg.setImageResource(R.drawable.ic_baseline_music_note_24);
        appIconImg.setTint(color);
        appIconImg.setAlpha(255);

        try {
            // Blocks until Glide decodes the 250x250 preview image; Glide rejects this blocking
            // get on the main thread.
            Bitmap bitmap = Glide.with(context)
                    .asBitmap()
                    .load(R.drawable.appwidget_music_square_img_previvew_album)
                    .override(250, 250)
                    .submit()
                    .get();
            artImg.setImageBitmap(bitmap);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            // On failure or interrupt, falls back to the bundled album drawable.
            artImg.setImageResource(R.drawable.appwidget_music_album);
        }

        // The preview returns an applied View, while createRemoteViews returns the unapplied plan.
        return designer.apply(request.context, null);
    }

    /**
     * Records every view change on designer and returns it unapplied. The layout comes from
     * getLayoutResId, so each id bound below must exist in every layout that override returns.
     */
    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams request) {
        // content params
        ExtraBundle extras = request.extras;
        int defaultColor = request.textColor;
        // Alpha defaults to 255 (opaque) and color to the request's text color. The title gets
        // both merged into one color, while each icon gets a tint plus a separate alpha.
        int alpha = ColorSettings.getAlpha(extras, 255);
        int color = ColorSettings.getColor(extras, defaultColor);
        String musicAppPkgName = MusicAppOption.getPackageName(extras);
        boolean showAlbum = ShowAlbumSetting.get(extras, true);
        // The app-icon switch is read from a raw boolean extra and defaults to shown.
        boolean showAppIcon = extras.getValue("boolean_switch_0", boolean.class, Boolean.TRUE).booleanValue();
        boolean showSquare = SquareSettings.get(extras, false);
        int gravity = GravityOption.get(request.extras, Gravity.LEFT | Gravity.TOP);

        // widget layout
        BackgroundViews backgroundViews = new BackgroundViews(this, request, false, true);
        backgroundViews.background.apply(request);
        WidgetRemoteViews designer = new WidgetRemoteViews(this, getLayoutResId());

        // view holder
        HashMap idToHolder = new HashMap<>();

        LayoutNode parentLayout = new LayoutNode(designer, R.id.parent_layout);

        // Unlike the preview, square is held here as a group rather than an image.
        LayoutNode squareView = StringUtils.putAndNewGroup(R.id.parent_layout, idToHolder, parentLayout, designer, R.id.square);
        idToHolder.put(R.id.square, squareView);

        LayoutNode bgLayout = new LayoutNode(designer, R.id.bg_layout);
        idToHolder.put(R.id.bg_layout, bgLayout);

        ImageElement artImg = new ImageElement(designer, R.id.art_img);
        idToHolder.put(R.id.art_img, artImg);

        LayoutNode appIconAndTitleLayout = new LayoutNode(designer, R.id.app_icon_and_title_layout);
        idToHolder.put(R.id.app_icon_and_title_layout, appIconAndTitleLayout);

        ImageElement appIconImg = new ImageElement(designer, R.id.app_icon_img);
        TextNode musicTitleTv = StringUtils.putAndNewText(R.id.app_icon_img, idToHolder, appIconImg, designer, R.id.music_title_tv);
        idToHolder.put(R.id.music_title_tv, musicTitleTv);

        ImageElement preBtn = new ImageElement(designer, R.id.pre_btn);
        idToHolder.put(R.id.pre_btn, preBtn);
        ImageElement playBtn = new ImageElement(designer, R.id.play_btn);
        idToHolder.put(R.id.play_btn, playBtn);
        ImageElement nextBtn = new ImageElement(designer, R.id.next_btn);
        idToHolder.put(R.id.next_btn, nextBtn);

        // Clearing bg_layout before adding keeps a single background on every rebuild.
        bgLayout.removeAllViews();
        bgLayout.views.addView(bgLayout.viewId, backgroundViews);

        parentLayout.setGravity(gravity);

        squareView.setVisibility(showSquare ? View.VISIBLE : View.GONE);

        // content
        artImg.setVisibility(showAlbum ? View.VISIBLE : View.GONE);

        musicTitleTv.setTextColor(ColorHelper.withAlpha(color, alpha));
        // Start-up text; every branch below that finds a prompt or a title overwrites it.
        musicTitleTv.setText(context.getString(R.string.music_app_not_run));

        preBtn.setTint(color);
        preBtn.setAlpha(alpha);

        playBtn.setTint(color);
        playBtn.setAlpha(alpha);
        // The play icon is the default, and it switches to pause only when the session reports
        // STATE_PLAYING.
        playBtn.setImageResource(R.drawable.appwidget_music_ic_round_play_circle_filled_24);

        nextBtn.setTint(color);
        nextBtn.setAlpha(alpha);

        appIconImg.setImageResource(R.drawable.ic_baseline_music_note_24);
        appIconImg.setTint(color);
        appIconImg.setAlpha(alpha);
        appIconImg.setVisibility(showAppIcon ? View.VISIBLE : View.GONE);

        // Without listener access or a chosen package, only the pick prompt is set. No session is
        // queried, and the cover and play icon keep what was set above.
        if (!AppUtils.isServiceEnabled(context, CommNotificationListenerService.class)) {
            musicTitleTv.setText(context.getString(R.string.please_pick_music_app));
        } else if (TextUtils.isEmpty(musicAppPkgName)) {
            musicTitleTv.setText(context.getString(R.string.please_pick_music_app));
        } else {
            // The player's own icon replaces the note icon only when the icon switch is on.
            if (showAppIcon) {
                try {
                    Drawable drawable = context.getPackageManager().getApplicationIcon(musicAppPkgName);
                    appIconImg.setImageBitmap(DrawableUtils.toBitmap(drawable));
                    appIconImg.setTint(Color.TRANSPARENT);
                    appIconImg.setAlpha(255);
                } catch (Exception e) {
                    // getApplicationIcon throws when the package is not installed, so this falls
                    // back to the note icon; the tint and alpha set above still apply to it.
                    appIconImg.setImageResource(R.drawable.ic_baseline_music_note_24);
                }
            }

            // This file holds the last cover shown. It is written when a cover is found, read when
            // no session is available, and deleted when a session has no cover.
            File albumFile = getCacheFile();

            // May be null when the chosen player has no session that the service can find; both
            // metadata and state then stay null.
            MediaController controller = CommNotificationListenerService.findMediaController(context, musicAppPkgName);
            MediaMetadata metadata = controller == null ? null : controller.getMetadata();
            PlaybackState playbackState = controller == null ? null : controller.getPlaybackState();

            // Falls back to the last saved title, or the not-running text if none was ever saved,
            // and to the cached cover file, or else the bundled album image.
            if (controller == null || metadata == null) {
                // 找不到播放状态
                musicTitleTv.setText(prefs.getString("current_music_title", context.getString(R.string.music_app_not_run)));

                //设置封面
                Bitmap art = UsageStatsUtils.loadBitmap(albumFile);
                if (art != null) {
                    artImg.views.setImageViewBitmap(artImg.viewId, art);
                } else {
                    artImg.setImageResource(R.drawable.appwidget_music_album);
                }
            } else {
                String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                // For example, title "Song" and artist "Band" give "Song - Band"; an empty or null
                // artist gives "Song", and a null title becomes "".
                String title = Objects.toString(metadata.getString(MediaMetadata.METADATA_KEY_TITLE), "")
                        + (TextUtils.isEmpty(artist) ? "" : " - " + artist);
                // Saved so the no-session branch can still show this title on a later update; it
                // is then read straight back.
                prefs.putString("current_music_title", title);

                musicTitleTv.setText(prefs.getString("current_music_title", context.getString(R.string.music_app_not_run)));

                //设置封面
                Bitmap art = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
                // Covers are tried in order: ART, then ALBUM_ART, then DISPLAY_ICON, and finally
                // the bitmap the service cached for this package.
                if (art == null) {
                    art = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
                }
                if (art == null) {
                    art = metadata.getBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON);
                }
                // 元数据没有封面时，使用该应用会话中保存的图片
                CommNotificationListenerService.CachedArtwork info = CommNotificationListenerService.artworkCache.get(musicAppPkgName);
                if (art == null && info != null) {
                    art = info.bitmap;
                }

                if (art != null) {
                    try {
                        // Passes the bitmap through Glide's blocking load. On failure, art is not
                        // reassigned, so the original bitmap is still used.
                        art = Glide.with(context)
                                .asBitmap()
                                .load(art)
                                .submit()
                                .get();
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (art != null) {
                    // The shown cover is saved so the no-session branch can reuse it. With no
                    // cover at all, the file is deleted so an old cover cannot return, and artImg
                    // gets no image from this code.
                    UsageStatsUtils.saveBitmap(albumFile, art);
                    artImg.views.setImageViewBitmap(artImg.viewId, art);
                } else {
                    UsageStatsUtils.deleteFile(albumFile);
                }
            }

            // Paused, buffering, stopped or missing states all keep the play icon.
            if (playbackState != null && playbackState.getState() == PlaybackState.STATE_PLAYING) {
                playBtn.setImageResource(R.drawable.appwidget_music_ic_round_pause_circle_filled_24);
            }
        }

        // Three click modes. In the app's preview every view, including the root, gets a fill-in
        // intent. Unready widgets show the design hint everywhere. Ready widgets open
        // the player from the root and route the rest to onClick.
        if (isPreview()) {
            Intent fillIn = new Intent();
            // Each buildIntent call sets the given fill-in intent and returns a new one, and the last
            // one goes to the next button.
            fillIn = StringUtils.buildIntent(parentLayout.views, parentLayout.viewId, fillIn);
            fillIn = StringUtils.buildIntent(artImg.views, artImg.viewId, fillIn);
            fillIn = StringUtils.buildIntent(appIconAndTitleLayout.views, appIconAndTitleLayout.viewId, fillIn);

            fillIn = StringUtils.buildIntent(preBtn.views, preBtn.viewId, fillIn);
            fillIn = StringUtils.buildIntent(playBtn.views, playBtn.viewId, fillIn);
            // The button gets the final intent directly, so no further intent is built after it.
            nextBtn.views.setClickIntent(nextBtn.viewId, fillIn);
        } else if (!AppUtils.isServiceEnabled(context, CommNotificationListenerService.class) || TextUtils.isEmpty(musicAppPkgName)) {
            // Same condition as the pick prompt above, so every tap on an unready widget shows the
            // design hint.
            String tipStr = context.getString(R.string.design_music);

            parentLayout.setClickPendingIntent(pendingIntentFor(tipStr));
            artImg.setClickPendingIntent(pendingIntentFor(tipStr));
            appIconAndTitleLayout.setClickPendingIntent(pendingIntentFor(tipStr));

            preBtn.setClickPendingIntent(pendingIntentFor(tipStr));
            playBtn.setClickPendingIntent(pendingIntentFor(tipStr));
            nextBtn.setClickPendingIntent(pendingIntentFor(tipStr));
        } else {
            // 点击后打开音乐播放器
            parentLayout.setClickPendingIntent(getLaunchPendingIntent());
            // Here the root has its own launch intent, while the other five views get fill-in
            // intents that lead to onClick.
            Intent fillIn = new Intent();
            fillIn = StringUtils.buildIntent(artImg.views, artImg.viewId, fillIn);
            fillIn = StringUtils.buildIntent(appIconAndTitleLayout.views, appIconAndTitleLayout.viewId, fillIn);

            fillIn = StringUtils.buildIntent(preBtn.views, preBtn.viewId, fillIn);
            fillIn = StringUtils.buildIntent(playBtn.views, playBtn.viewId, fillIn);
            nextBtn.views.setClickIntent(nextBtn.viewId, fillIn);
        }

        return designer;
    }

    @Override
    public void onInit(ExtraBundle extras) {
        // Adds this widget's listener to the service's static list; onDestroy removes it, and
        // without that removal the list would keep holding the listener.
        CommNotificationListenerService.listeners.add(listener);
    }

    /**
     * Dispatches on the tapped view id, and ids not listed here do nothing. The package comes from
     * the launch_app_package_name extra, a different lookup from the MusicAppOption read in
     * createRemoteViews.
     */
    @Override
    public void onClick(Context context, Intent intent, int id) {
        String musicAppPkgName = getExtras().getValue("launch_app_package_name", String.class, null);
        final String tipStr = context.getString(R.string.design_music);
        // Acts only when the widget is unready, and then shows the design hint. When ready, the
        // root normally carries its own launch intent, so this branch is reached mainly through
        // preview fill-ins.
        if (id == R.id.parent_layout) {
            if (!AppUtils.isServiceEnabled(context, CommNotificationListenerService.class)) {
                launchDefault(context, tipStr);
            } else if (TextUtils.isEmpty(musicAppPkgName)) {
                launchDefault(context, tipStr);
            }
        } else if (id == R.id.art_img || id == R.id.app_icon_and_title_layout) {
            if (!AppUtils.isServiceEnabled(context, CommNotificationListenerService.class)) {
                // Without listener access, a tap on the cover or the title row opens the
                // notification-access function screen.
                SDKFunctionActivity.start(this, context, NotificationAccessFunction.class, null);
            } else if (TextUtils.isEmpty(musicAppPkgName)) {
                launchDefault(context, tipStr);
            } else {
                // 点击后打开音乐播放器
                AppUtils.launchApp(context, musicAppPkgName);
            }
        } else if (id == R.id.pre_btn) {
            // The type codes are 0 for previous, 1 for play/pause and 2 for next, matching
            // controlPlayback.
            controlPlayback(context, musicAppPkgName, 0);
        } else if (id == R.id.play_btn) {
            controlPlayback(context, musicAppPkgName, 1);
        } else if (id == R.id.next_btn) {
            controlPlayback(context, musicAppPkgName, 2);
        }
    }

    // playbackType: 0 上一曲, 1 播放暂停, 2 下一曲
    public final void controlPlayback(Context context, String musicAppPkgName, int playbackType) {
        // Checks the same two conditions as createRemoteViews before touching any session.
        if (!AppUtils.isServiceEnabled(context, CommNotificationListenerService.class)) {
            // Without the service, this opens settings through DialogActivity, which differs from
            // the launcher used in onClick.
            DialogActivity.launch(context, NotificationAccessFunction.class);
        } else if (TextUtils.isEmpty(musicAppPkgName)) {
            launchDefault(context, context.getString(R.string.design_music));
        } else {
            // When the player has a session, type 0, 1 or 2 sends the matching media key, and any
            // other value sends nothing. Without a session, the player is launched instead, so a
            // tap still has a visible effect.
            MediaController controller = CommNotificationListenerService.findMediaController(context, musicAppPkgName);
            if (controller != null) {
                switch (playbackType) {
                    case 0:
                        // 上一曲
                        Logger.log("sendMediaButtonKey KEYCODE_MEDIA_PREVIOUS");
                        CommNotificationListenerService.dispatchMediaKey(controller, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                        break;
                    case 2:
                        // 下一曲
                        Logger.log("sendMediaButtonKey KEYCODE_MEDIA_NEXT");
                        CommNotificationListenerService.dispatchMediaKey(controller, KeyEvent.KEYCODE_MEDIA_NEXT);
                        break;
                    case 1:
                        // 播放暂停
                        Logger.log("sendMediaButtonKey KEYCODE_MEDIA_PLAY_PAUSE");
                        CommNotificationListenerService.dispatchMediaKey(controller, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                        break;
                }
            } else {
                // 打开音乐软件
                AppUtils.launchApp(context, musicAppPkgName);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed after super.onDestroy, mirroring onInit.
        CommNotificationListenerService.listeners.remove(listener);
    }

    /**
     * Layout used by createRemoteViews. Subclasses override this to restyle the widget while reusing all
     * binding and click logic.
     */
    public int getLayoutResId() {
        // The default layout; CardMusicWidget returns its card layout here instead.
        return R.layout.appwidget_music_default;
    }
}
