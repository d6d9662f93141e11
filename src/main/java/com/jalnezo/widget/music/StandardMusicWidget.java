/*
 * Builds a 4×2 home-screen music widget that shows the chosen player app's song title, artist,
 * play state and cover, and turns taps into previous, play/pause and next media keys. It reads
 * these from the app's MediaController through the notification-listener service.
 * createRemoteViews first fills the layout with default text and tints, then overwrites them with
 * live metadata. When no session is available, it uses the title and artist stored in prefs and
 * the cover stored in the cache file instead. In day mode the cover also produces a blurred,
 * tinted background and a palette color for the text and buttons. onInit and onDestroy add and
 * remove a listener in the service's shared static list, and onClick sends taps by view id either
 * to the permission screen, to an app launch or to sendMediaKey.
 */
package com.jalnezo.widget.music;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.service.CommNotificationListenerService;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.comm.widget.sdk.dialogactivity.DialogActivity;
import com.jalnezo.jni.RaccoonComm;
import com.xxxlin.core.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import unnamed.BaseWidget;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import unnamed.GravityOption;
import unnamed.DrawableUtils;
import unnamed.StringUtils;
import unnamed.ExtraBundle;
import unnamed.LayoutNode;
import unnamed.ImageElement;
import com.bumptech.glide.Glide;
import unnamed.SquareSettings;
import unnamed.Logger;
import unnamed.NotificationAccessFunction;
import androidx.palette.graphics.Palette;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import unnamed.TextNode;
import unnamed.WidgetDefaults;
import unnamed.CornerRadiusSetting;
import unnamed.ColorHelper;
import unnamed.AppUtils;
import unnamed.ViewNode;
import unnamed.BackgroundViews;
import unnamed.WidgetConfig;
import unnamed.WidgetDesign;
import unnamed.WidgetRemoteViews;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;


@WidgetInfo(
        widgetId = 78, // 小部件ID
        widgetName = "音乐小部件#1", // 名称
        widgetDescription = "", // 描述
        needWidth = 4, // 横向宽度数量
        needHeight = 2, // 纵向高度数量
        previewWidth = 4, // 横向预览数量
        previewHeight = 2, // 纵向预览数量
        searchId = 1078 // 搜索关键字
)
@WidgetDesign(WidgetConfig.class)
public class StandardMusicWidget extends BaseWidget {

    public StandardMusicWidget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    @Override
    public void onInit(ExtraBundle bundle) {
        // The listener is held in a static list and must be removed in onDestroy, or this widget
        // would stay referenced after removal.
        CommNotificationListenerService.listeners.add(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommNotificationListenerService.listeners.remove(listener);
    }

    /**
     * Returns a fixed picture for the widget picker, chosen only by night mode, so the preview
     * never depends on the permission or on a running player.
     */
    @Override
    public View createPreview(WidgetParams params) {
        ImageView imageView = new ImageView(params.context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(params.nightMode ? R.drawable.appwidget_music_standard_img_preview_night : R.drawable.appwidget_music_standard_img_preview);
        return imageView;
    }

    /**
     * Order matters here: every view first gets a default text, image and tint, and the later
     * permission, metadata and palette branches only overwrite some of them. Anything a branch
     * leaves alone keeps its default.
     */
    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        ExtraBundle bundle = params.extras;
        int color = params.textColor;
        int subColor = 0;
        // Caps the secondary text color at alpha 0x99 (about 60%) and keeps its RGB. For example,
        // 0xFFFFFFFF becomes 0x99FFFFFF, while a color that already has alpha 0x80 is used as it
        // is.
        if (Color.alpha(color) > 0x99) {
            subColor = (0x99 << 24) | (0x00FFFFFF & color);
        } else {
            subColor = color;
        }

        // May be null when no player app has been chosen. The TextUtils.isEmpty checks below treat
        // null and "" the same way.
        final String pkg = bundle.get("launch_app_package_name", String.class, null);
        final boolean showIcon = AppUtils.isShowAppIcon(bundle, true);
        final int cornerRadiusDp = CornerRadiusSetting.get(bundle, WidgetDefaults.CORNER_RADIUS);
        // Defaults to true. It decides both whether the shape view is shown and whether the
        // background image is fitted to the 2.125 ratio further down.
        final boolean isLockRatio = SquareSettings.get(bundle, true);

        // 背景
        BackgroundViews background = new BackgroundViews(this, params, true, true);
        // 2.125f is the same width-to-height ratio used later to size the tinted cover background.
        background.background.apply(params, true, 2.125f, 0);

        // 布局
        final WidgetRemoteViews layout = new WidgetRemoteViews(this, R.layout.appwidget_music_standard);
        HashMap<Integer, ViewNode> cache = new HashMap<>();
        LayoutNode parent = new LayoutNode(layout, R.id.parent_layout);
        // Each putAndNew call gets the id and node made by the call before it, so the views are
        // created as a chain in layout order. The last nodes of each chain, frame and next, are
        // put into cache explicitly.
        ImageElement shape = StringUtils.putAndNewImage(R.id.parent_layout, cache,
                parent,
                layout, R.id.shape);
        ViewNode frame = StringUtils.putAndNewGroup(R.id.shape, cache, shape, layout, R.id.bg_layout);
        cache.put(R.id.bg_layout, frame);

        LayoutNode parentClick = new LayoutNode(layout, R.id.parent_click);
        ImageElement album = StringUtils.putAndNewImage(R.id.parent_click, cache, parentClick, layout, R.id.album);
        ImageElement appIcon = StringUtils.putAndNewImage(R.id.album, cache, album, layout, R.id.app_icon_img);
        TextNode tips = StringUtils.putAndNewText(R.id.app_icon_img, cache, appIcon, layout, R.id.tips);
        TextNode title = StringUtils.putAndNewText(R.id.tips, cache, tips, layout, R.id.song_name);
        TextNode artist = StringUtils.putAndNewText(R.id.song_name, cache, title, layout, R.id.artist);
        ImageElement prev = StringUtils.putAndNewImage(R.id.artist, cache, artist, layout, R.id.prev_btn);
        ImageElement play = StringUtils.putAndNewImage(R.id.prev_btn, cache, prev, layout, R.id.play_btn);
        ImageElement next = StringUtils.putAndNewImage(R.id.play_btn, cache, play, layout, R.id.next_btn);
        cache.put(R.id.next_btn, next);

        // The frame is emptied before the background is added, so repeated renders do not stack
        // backgrounds.
        frame.removeAllViews();
        frame.views.addView(frame.viewId, background);

        shape.setVisibility(isLockRatio ? View.VISIBLE : View.GONE);
        parent.setGravity(GravityOption.get(bundle, Gravity.LEFT | Gravity.TOP));
        appIcon.setTint(color);
        // Clears any earlier icon. The icon branch below sets a new one only when showIcon is on
        // and the package icon can be loaded.
        appIcon.setImageBitmap(null);
        play.setImageResource(R.drawable.appwidget_music_standard_ic_play);
        play.setTint(color);
        prev.setTint(color);
        next.setTint(color);
        tips.setText(context.getString(R.string.paused));
        tips.setTextColor(subColor);
        title.setText(context.getString(R.string.music_app_not_run));
        title.setTextColor(color);
        // Artist starts empty, so a missing player shows only the title line.
        artist.views.setTextViewText(artist.viewId, "");
        artist.setTextColor(subColor);

        // 显示应用图标
        if (showIcon) {
            // The tint is set to transparent and the alpha to 255 so the app icon keeps its own
            // colors instead of the text color set above. Any exception, such as the package not
            // being installed, leaves the empty tinted icon in place.
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon(pkg);
                appIcon.setVisibility(View.VISIBLE);
                appIcon.setTint(Color.TRANSPARENT);
                appIcon.setImageAlpha(255);
                appIcon.setImageBitmap(DrawableUtils.toBitmap(drawable));
            } catch (Exception e) {
                // Ignored
            }
        } else {
            appIcon.setVisibility(View.GONE);
        }

        // 显示音乐歌曲信息
        if (!AppUtils.isServiceEnabled(context, CommNotificationListenerService.class)) {
            title.setText(context.getString(R.string.not_music_permissions)); // 未打开通知辅助权限
        } else if (!TextUtils.isEmpty(pkg)) {
            // The cache file keeps the last cover, so the widget can still show it after the
            // player's session has gone away.
            File file = getCacheFile();
            MediaController mediaController = CommNotificationListenerService.findMediaController(context, pkg);
            MediaMetadata metadata = mediaController == null ? null : mediaController.getMetadata();
            PlaybackState state = mediaController == null ? null : mediaController.getPlaybackState();
            Bitmap artwork = null;

            if (mediaController != null && metadata != null) {
                String songName = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                String artistName = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);

                // The title and artist are stored on every live update. The fallback branch reads
                // them back when no metadata is available.
                prefs.putString("current_music_title", songName);
                prefs.putString("current_music_artist", artistName);
                title.setText(songName);
                artist.setText(artistName);

                // The cover is looked up in this order: ART, ALBUM_ART, DISPLAY_ICON, then the
                // service's per-package artworkCache. The first non-null bitmap wins.
                artwork = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
                if (artwork == null) artwork = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
                if (artwork == null) artwork = metadata.getBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON);

                CommNotificationListenerService.CachedArtwork cachedArtwork = CommNotificationListenerService.artworkCache.get(pkg);
                if (artwork == null && cachedArtwork != null) {
                    artwork = cachedArtwork.bitmap;
                }

                // The file is deleted when no cover is found, so an old song's cover is not shown
                // again in the offline branch.
                if (artwork != null) {
                    UsageStatsUtils.saveBitmap(file, artwork);
                } else {
                    UsageStatsUtils.deleteFile(file);
                }
            } else {
                // This branch runs when there is no controller, or when the controller has no
                // metadata. In the second case state can still be non-null, so the play/pause
                // state below may still show live.
                title.setText(prefs.getString("current_music_title", context.getString(R.string.music_app_not_run)));
                artist.setText(prefs.getString("current_music_artist", ""));

                // 上次同步的封面
                artwork = UsageStatsUtils.loadBitmap(file);
            }

            // 显示播放状态
            if (state != null && state.getState() == PlaybackState.STATE_PLAYING) {
                tips.setText(context.getString(R.string.playing));
                play.setImageResource(R.drawable.appwidget_music_standard_ic_pause);
            } else {
                tips.setText(context.getString(R.string.paused));
            }

            // 加载封面
            if (artwork != null) {
                // 加载专辑图片
                Bitmap albumImg = artwork;
                try {
                    // The cover is cropped to a square on its shorter side, with corners one
                    // sixteenth of that side. For example, 300×200 art gives a 200×200 image with
                    // radius 12. Math.max keeps the radius at least 1 for art under 16 px. get()
                    // blocks this thread until Glide finishes, and on failure the uncropped
                    // artwork is used.
                    int side = Math.min(artwork.getWidth(), artwork.getHeight());
                    albumImg = Glide.with(context).asBitmap()
                            .load(artwork)
                            .override(side)
                            .transform(new CenterCrop(), new RoundedCorners(Math.max(1, side / 16)))
                            .submit().get();
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
                album.setImageBitmap(albumImg);

                // Night mode skips the cover background and the palette colors, so the default
                // tints from params.textColor stay.
                if (!params.nightMode) {
                    // 背景封面模糊图片
                    // On failure the artwork itself is used unblurred.
                    Bitmap artworkBlur = artwork;
                    try {
                        artworkBlur = Glide.with(context).asBitmap()
                                .load(artwork)
                                .transform(new BlurTransformation(100))
                                .submit().get();
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The fill color comes from a grey value of the blurred image. It is painted
                    // under that image so the semi-transparent blur has a solid base.
                    int grey = RaccoonComm.getGrey(artworkBlur);
                    int fillColor = ColorHelper.greyToColor(grey);

                    // 主音乐界面
                    Point adaptSize = params.size;
                    float adaptRatio = isLockRatio ? 2.125f : -1;
                    int width = adaptSize.x;
                    int height = adaptSize.y;
                    // 按固定宽高比缩小尺寸
                    if (adaptRatio >= 0) {
                        // The widget area is shrunk to the 2.125 ratio. For example, 400×300 is
                        // narrower than the ratio, so height becomes (int)(400/2.125)=188. For
                        // 1000×300, width becomes (int)(300×2.125)=637. With the ratio unlocked,
                        // adaptRatio is -1 and the full size is kept.
                        if ((float) width / height < adaptRatio) {
                            height = (int) (width / adaptRatio);
                        } else {
                            width = (int) (height * adaptRatio);
                        }
                    }
                    int cornerRadius = AppUtils.dpToPx(context, cornerRadiusDp);

                    // 毛玻璃片染色
                    Paint paint = new Paint();
                    // The blurred art is drawn at alpha 0x99 (153/255) with an identity matrix
                    // over the solid fill, so about 40% of the fill color shows through.
                    paint.setAlpha(0x99);
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    Bitmap bitmap = Bitmap.createBitmap(artworkBlur.getWidth(), artworkBlur.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(fillColor);
                    Matrix matrix = new Matrix();
                    canvas.drawBitmap(artworkBlur, matrix, paint);

                    Bitmap tint = bitmap;
                    // The tinted image is scaled and cropped to the computed area with the user's
                    // corner radius. If Glide fails, the unscaled tinted bitmap is used.
                    try {
                        tint = Glide.with(context).asBitmap()
                                .load(bitmap)
                                .override(width, height)
                                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, cornerRadius)))
                                .submit().get();
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The tint is cleared and the alpha set to full so the cover background is not
                    // recolored or faded by earlier settings.
                    background.background.setTint(Color.TRANSPARENT);
                    background.background.setImageAlpha(255);
                    background.background.setImageBitmap(tint);

                    // The palette is taken from the blurred image. Swatches are tried in this
                    // order: vibrant, dark vibrant, light vibrant, muted, dark muted, then the
                    // first swatch in the list.
                    Palette.Builder paletteBuilder = new Palette.Builder(artworkBlur);
                    Palette palette = paletteBuilder.generate();
                    Palette.Swatch swatch = palette.getVibrantSwatch();
                    if (swatch == null) swatch = palette.getDarkVibrantSwatch();
                    if (swatch == null) swatch = palette.getLightVibrantSwatch();
                    if (swatch == null) swatch = palette.getMutedSwatch();
                    if (swatch == null) swatch = palette.getDarkMutedSwatch();
                    if (swatch == null && palette.getSwatches().size() > 0)
                        swatch = palette.getSwatches().get(0);

                    // 按钮染色
                    if (swatch != null) { // 根据色板设置颜色
                        // The title and the three buttons take the swatch color. The tips and
                        // artist lines take the swatch's body text color, so they contrast with
                        // that color.
                        int rgb = swatch.getRgb();
                        int mainColor = Color.WHITE;
                        if (Color.red(rgb) != 255 || Color.green(rgb) != 255 || Color.blue(rgb) != 255) {
                            mainColor = rgb;
                        }

                        int bodyTextColor = swatch.getBodyTextColor();
                        tips.setTextColor(bodyTextColor);
                        artist.setTextColor(bodyTextColor);
                        title.setTextColor(mainColor);
                        prev.setTint(mainColor);
                        play.setTint(mainColor);
                        next.setTint(mainColor);
                    } else {
                        // With no swatch at all, every text and button falls back to white.
                        tips.setTextColor(Color.WHITE);
                        artist.setTextColor(Color.WHITE);
                        title.setTextColor(Color.WHITE);
                        prev.setTint(Color.WHITE);
                        play.setTint(Color.WHITE);
                        next.setTint(Color.WHITE);
                    }
                }
            }
        } else {
            // A package is needed for every lookup above, so without one only this prompt is
            // shown.
            title.setText(context.getString(R.string.please_pick_music_app));
        }

        // 绑定点击事件
        if (isPreview()) {
            // In preview mode, each clickable view including parentClick is run through
            // buildIntent with the same Intent, and the result is set on next. Taps then arrive at
            // onClick as ids.
            Intent fillIn = new Intent();
            fillIn = StringUtils.buildIntent(parentClick.views, parentClick.viewId, fillIn);
            fillIn = StringUtils.buildIntent(album.views, album.viewId, fillIn);
            fillIn = StringUtils.buildIntent(prev.views, prev.viewId, fillIn);
            fillIn = StringUtils.buildIntent(play.views, play.viewId, fillIn);
            next.views.setClickIntent(next.viewId, fillIn);
        } else {
            // Permission is checked again so the tap targets match what the display branch showed.
            boolean permission = AppUtils.isServiceEnabled(context, CommNotificationListenerService.class);
            // The whole widget always opens the launch intent. In onClick, parent_click only acts
            // when permission or a package is missing.
            parent.setClickPendingIntent(getLaunchPendingIntent());

            if (!permission) {
                // Without notification access, every control opens the NotificationAccessFunction
                // screen instead of sending keys.
                album.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, NotificationAccessFunction.class));
                play.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, NotificationAccessFunction.class));
                prev.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, NotificationAccessFunction.class));
                next.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, NotificationAccessFunction.class));
            } else if (TextUtils.isEmpty(pkg)) {
                album.setClickPendingIntent(getLaunchPendingIntent());
                play.setClickPendingIntent(getLaunchPendingIntent());
                prev.setClickPendingIntent(getLaunchPendingIntent());
                next.setClickPendingIntent(getLaunchPendingIntent());
            } else {
                // With access and a package, the album and the three buttons go through the
                // fill-in intent to onClick. parentClick is left out here because it already has
                // the launch intent.
                Intent fillIn = new Intent();
                fillIn = StringUtils.buildIntent(album.views, album.viewId, fillIn);
                fillIn = StringUtils.buildIntent(play.views, play.viewId, fillIn);
                fillIn = StringUtils.buildIntent(prev.views, prev.viewId, fillIn);
                next.views.setClickIntent(next.viewId, fillIn);
            }
        }

        return layout;
    }

    @Override
    public void onClick(Context context, Intent intent, int id) {
        // The package is read again from the current extras at tap time. It can differ from the
        // one used at the last render if the settings changed in between.
        String pkg = getExtras().get("launch_app_package_name", String.class, null);
        String appName = context.getString(R.string.design_music);

        if (id == R.id.parent_click) { // 整个界面
            if (!AppUtils.isServiceEnabled(context, CommNotificationListenerService.class)) { // 权限
                SDKFunctionActivity.start(this, context, NotificationAccessFunction.class, null);
            } else if (TextUtils.isEmpty(pkg)) { // 未选择音乐APP
                launchDefault(context, appName);
            }
        } else if (id == R.id.album) {
            if (!AppUtils.isServiceEnabled(context, CommNotificationListenerService.class)) { // 权限
                SDKFunctionActivity.start(this, context, NotificationAccessFunction.class, null);
            } else if (TextUtils.isEmpty(pkg)) { // 未选择音乐APP
                launchDefault(context, appName);
            } else { // 启动音乐APP
                AppUtils.launchApp(context, pkg);
            }
        } else if (id == R.id.prev_btn) {
            // These numbers must match the switch in sendMediaKey: 0 for previous, 1 for
            // play/pause, 2 for next.
            sendMediaKey(context, pkg, 0);
        } else if (id == R.id.play_btn) {
            sendMediaKey(context, pkg, 1);
        } else if (id == R.id.next_btn) {
            sendMediaKey(context, pkg, 2);
        }
    }

    // action: 0 上一首，1 播放/暂停，2 下一首
    public final void sendMediaKey(Context context, String pkg, int action) {
        // Without access, this opens the DialogActivity permission prompt, which is a different
        // entry point from the SDKFunctionActivity screen used in onClick.
        if (!AppUtils.isServiceEnabled(context, CommNotificationListenerService.class)) { // 需要开启通知使用权
            DialogActivity.launch(context, NotificationAccessFunction.class);
        } else if (TextUtils.isEmpty(pkg)) { // 未选择音乐APP
            // A toast asks the user to pick an app, and then launchDefault runs.
            ToastUtils.show(R.string.please_pick_music_app);
            launchDefault(context, context.getString(R.string.music_app_not_run));
        } else {
            // The controller is looked up again on each tap, so it follows the player's current
            // session rather than the one from the last render.
            MediaController mediaController = CommNotificationListenerService.findMediaController(context, pkg);
            if (mediaController != null) {
                int keyCode;
                // An action outside 0 to 2 matches no case and sends nothing.
                switch (action) {
                    case 0:
                        Logger.log("sendMediaButtonKey KEYCODE_MEDIA_PREVIOUS");
                        keyCode = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
                        CommNotificationListenerService.dispatchMediaKey(mediaController, keyCode);
                        break;
                    case 1:
                        Logger.log("sendMediaButtonKey KEYCODE_MEDIA_PLAY_PAUSE");
                        keyCode = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
                        CommNotificationListenerService.dispatchMediaKey(mediaController, keyCode);
                        break;
                    case 2:
                        Logger.log("sendMediaButtonKey KEYCODE_MEDIA_NEXT");
                        keyCode = KeyEvent.KEYCODE_MEDIA_NEXT;
                        CommNotificationListenerService.dispatchMediaKey(mediaController, keyCode);
                        break;
                }
            } else /* 没激活音乐*/ {
                // With no active session, the player app is launched instead. The key press itself
                // is not sent.
                AppUtils.launchApp(context, pkg);
            }
        }
    }
}
