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
import unnamed.BlurTransform;
import unnamed.CenterCropTransform;
import unnamed.DimenUtils;
import unnamed.DrawableUtils;
import unnamed.ElementFactory;
import unnamed.ExtraBundle;
import unnamed.FrameElement;
import unnamed.ImageElement;
import unnamed.ImageLoader;
import unnamed.LayoutUtils;
import unnamed.Logger;
import unnamed.NotificationPermissionActivity;
import unnamed.Palette;
import unnamed.RoundedCornersTransform;
import unnamed.TextElement;
import unnamed.TintTransform;
import unnamed.ThemeKeys;
import unnamed.ThemeUtils;
import unnamed.ColorTools;
import unnamed.AppUtils;
import unnamed.ViewElement;
import unnamed.WidgetBackground;
import unnamed.WidgetConfig;
import unnamed.WidgetConfigClass;
import unnamed.WidgetContent;
import unnamed.WidgetInfo;
import unnamed.WidgetLayout;
import unnamed.WidgetParams;
import unnamed.WidgetUtils;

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
@WidgetConfigClass(WidgetConfig.class)
public class StandardMusicWidget extends BaseWidget {

    public StandardMusicWidget(Context appContext, int appWidgetId) {
        super(appContext, appWidgetId);
    }

    @Override
    public void onAttach(ExtraBundle bundle) {
        // The listener is held in a static list and must be removed in onDetach, or this widget
        // would stay referenced after removal.
        CommNotificationListenerService.listeners.add(listener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CommNotificationListenerService.listeners.remove(listener);
    }

    @Override
    public View createPreview(WidgetParams widget) {
        ImageView imageView = new ImageView(widget.context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(widget.night ? R.drawable.appwidget_music_standard_img_preview_night : R.drawable.appwidget_music_standard_img_preview);
        return imageView;
    }

    @Override
    public WidgetContent createContent(WidgetParams values) {
        ExtraBundle bundle = values.bundle;
        int color = values.color;
        int subColor = 0;
        // Secondary text is capped at alpha 0x99 so it reads dimmer than the main color. For
        // example, 0xFFFFFFFF becomes 0x99FFFFFF, while 0x80FFFFFF already sits under the cap and
        // is kept as is.
        if (Color.alpha(color) > 0x99) {
            subColor = (0x99 << 24) | (0x00FFFFFF & color);
        } else {
            subColor = color;
        }

        final String pkg = bundle.get("launch_app_package_name", String.class, null);
        final boolean showIcon = AppUtils.isShowAppIcon(bundle, true);
        final int accentColor = ThemeUtils.getThemeColor(bundle, ThemeKeys.ACCENT_COLOR);
        final boolean isLockRatio = LayoutUtils.isRatioLocked(bundle, true);

        // 背景
        WidgetBackground background = new WidgetBackground(this, values, true, true);
        background.image.configure(values, true, 2.125f, 0);

        // 布局
        final WidgetLayout layout = new WidgetLayout(this, R.layout.appwidget_music_standard);
        // Each element is created from the id and element made just before it, so these calls form
        // a chain in this order. The last element of each chain is put into the cache by hand.
        HashMap<Integer, ViewElement> cache = new HashMap<>();
        FrameElement parent = new FrameElement(layout, R.id.parent_layout);
        ImageElement shape = ElementFactory.createImageAfterFrame(R.id.parent_layout, cache,
                parent,
                layout, R.id.shape);
        ViewElement frame = ElementFactory.createShape(R.id.shape, cache, shape, layout, R.id.bg_layout);
        cache.put(R.id.bg_layout, frame);

        FrameElement parentClick = new FrameElement(layout, R.id.parent_click);
        ImageElement album = ElementFactory.createImageAfterFrame(R.id.parent_click, cache, parentClick, layout, R.id.album);
        ImageElement appIcon = ElementFactory.createImage(R.id.album, cache, album, layout, R.id.app_icon_img);
        TextElement tips = ElementFactory.createTextAfterImage(R.id.app_icon_img, cache, appIcon, layout, R.id.tips);
        TextElement title = ElementFactory.createText(R.id.tips, cache, tips, layout, R.id.song_name);
        TextElement artist = ElementFactory.createText(R.id.song_name, cache, title, layout, R.id.artist);
        ImageElement prev = ElementFactory.createImageAfterText(R.id.artist, cache, artist, layout, R.id.prev_btn);
        ImageElement play = ElementFactory.createImage(R.id.prev_btn, cache, prev, layout, R.id.play_btn);
        ImageElement next = ElementFactory.createImage(R.id.play_btn, cache, play, layout, R.id.next_btn);
        cache.put(R.id.next_btn, next);

        // The view must exist before the background is added into it.
        frame.createView();
        frame.layout.addView(frame.viewId, background);

        // The ratio-keeping shape shows only when the ratio is locked.
        shape.setVisibility(isLockRatio ? View.VISIBLE : View.GONE);
        parent.setCornerRadius(DimenUtils.getDimenPx(bundle, 51));
        appIcon.setTint(color);
        // These defaults stay when the permission is off or no app is picked. The branches below
        // overwrite them otherwise.
        appIcon.setImage(null);
        play.setImageResource(R.drawable.appwidget_music_standard_ic_play);
        play.setTint(color);
        prev.setTint(color);
        next.setTint(color);
        tips.setText(appContext.getString(R.string.paused));
        tips.setTextColor(subColor);
        title.setText(appContext.getString(R.string.music_app_not_run));
        title.setTextColor(color);
        artist.layout.setTextViewText(artist.viewId, "");
        artist.setTextColor(subColor);

        // 显示应用图标
        if (showIcon) {
            // If the icon cannot be loaded, the exception is ignored and the icon keeps the empty
            // image set above.
            try {
                Drawable drawable = appContext.getPackageManager().getApplicationIcon(pkg);
                appIcon.setVisibility(View.VISIBLE);
                appIcon.setAlpha(0);
                appIcon.setAlphaValue(255);
                appIcon.setImage(DrawableUtils.toBitmap(drawable));
            } catch (Exception e) {
                // Ignored
            }
        } else {
            appIcon.setVisibility(View.GONE);
        }

        // 显示音乐歌曲信息
        if (!WidgetUtils.isNotificationListenerEnabled(appContext, CommNotificationListenerService.class)) {
            title.setText(appContext.getString(R.string.not_music_permissions)); // 未打开通知辅助权限
        } else if (!TextUtils.isEmpty(pkg)) {
            File file = getCacheFile();
            MediaController mediaController = CommNotificationListenerService.findMediaController(appContext, pkg);
            MediaMetadata metadata = mediaController == null ? null : mediaController.getMetadata();
            PlaybackState state = mediaController == null ? null : mediaController.getPlaybackState();
            Bitmap artwork = null;

            if (mediaController != null && metadata != null) {
                String songName = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                String artistName = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);

                // The last known song is stored so later renders can still show it when no media
                // session is found.
                preferences.putString("current_music_title", songName);
                preferences.putString("current_music_artist", artistName);
                title.setText(songName);
                artist.setText(artistName);

                // The cover is looked up by key in order, then in the image the notification
                // service cached for this package.
                artwork = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
                if (artwork == null) artwork = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
                if (artwork == null) artwork = metadata.getBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON);

                CommNotificationListenerService.CachedArtwork cachedArtwork = CommNotificationListenerService.artworkCache.get(pkg);
                if (artwork == null && cachedArtwork != null) {
                    artwork = cachedArtwork.bitmap;
                }

                // The cover is written to the cache file for reuse when the session is gone. It is
                // deleted when there is none, so an older song's cover is not shown.
                if (artwork != null) {
                    UsageStatsUtils.saveBitmap(file, artwork);
                } else {
                    UsageStatsUtils.deleteBitmap(file);
                }
            } else {
                // With no active session, the stored song and the last cached cover are shown.
                // Here the state is null, so the widget shows paused.
                title.setText(preferences.getString("current_music_title", appContext.getString(R.string.music_app_not_run)));
                artist.setText(preferences.getString("current_music_artist", ""));

                // 上次同步的封面
                artwork = UsageStatsUtils.loadBitmap(file);
            }

            // 显示播放状态
            if (state != null && state.getState() == PlaybackState.STATE_PLAYING) {
                tips.setText(appContext.getString(R.string.playing));
                play.setImageResource(R.drawable.appwidget_music_standard_ic_pause);
            } else {
                tips.setText(appContext.getString(R.string.paused));
            }

            // 加载封面
            if (artwork != null) {
                // 加载专辑图片
                Bitmap albumImg = artwork;
                try {
                    // The artwork is cropped to a square of its shortest side, with corners of
                    // 1/16 of that side. For example, 600x400 gives a 400x400 cover with a radius
                    // of 25.
                    int dimen1 = Math.min(artwork.getWidth(), artwork.getHeight());
                    // This blocks until loading finishes. On failure the raw, uncropped artwork is
                    // shown instead.
                    albumImg = ImageLoader.with(appContext).asBitmap()
                            .load(artwork)
                            .override(dimen1)
                            .apply(new CenterCropTransform(), new RoundedCornersTransform(dimen1 / 16))
                            .submit().get();
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
                album.setImage(albumImg);

                // In night mode the blurred backdrop and palette colors are skipped, so the theme
                // colors set above stay.
                if (!values.night) {
                    // 背景封面模糊图片
                    Bitmap artworkBlur = null;
                    try {
                        artworkBlur = ImageLoader.with(appContext).asBitmap()
                                .load(artwork)
                                .transform(new BlurTransform(100))
                                .submit().get();
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The contrast color picked from the blur's grey level is used as the fill
                    // under the blurred cover.
                    int grey = RaccoonComm.getGrey(artworkBlur);
                    int textColor = ColorTools.getTextColor(grey);

                    // 主音乐界面
                    Point adaptSize = values.size;
                    // This must match the 2.125 ratio passed to the background image above, so the
                    // tinted backdrop lines up with the locked shape.
                    float adaptRatio = isLockRatio ? 2.125f : -1;
                    int width = adaptSize.x;
                    int height = adaptSize.y;
                    // 按固定宽高比缩小尺寸
                    if (adaptRatio >= 0) {
                        // The size is shrunk to fit the ratio. For example, 400x150 (ratio 2.67)
                        // keeps the height and gives a width of 318, while 300x200 (ratio 1.5)
                        // keeps the width and gives a height of 141.
                        if ((float) width / height < adaptRatio) {
                            height = (int) (width / adaptRatio);
                        } else {
                            width = (int) (height * adaptRatio);
                        }
                    }
                    int cornerRadius = WidgetUtils.getCornerRadius(appContext, accentColor);

                    // 毛玻璃片染色
                    Paint paint = new Paint();
                    // The blur is drawn at alpha 0x99 over a solid fill of the contrast color, so
                    // roughly 60% of the blur shows over 40% of the fill.
                    paint.setAlpha(0x99);
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    Bitmap bitmap = Bitmap.createBitmap(artworkBlur.getWidth(), artworkBlur.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(textColor);
                    Matrix matrix = new Matrix();
                    canvas.drawBitmap(artworkBlur, matrix, paint);

                    Bitmap tint = bitmap;
                    try {
                        // On failure the full-size tinted bitmap is used without cropping or
                        // corners.
                        tint = ImageLoader.with(appContext).asBitmap()
                                .load(bitmap)
                                .overrideSize(width, height)
                                .apply(new CenterCropTransform(), new TintTransform(cornerRadius))
                                .submit().get();
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }

                    background.image.setAlpha(0);
                    background.image.setAlphaValue(255);
                    background.image.setImage(tint);

                    // Swatches are tried from vibrant to muted, and then any swatch at all. With
                    // none found, every text and button falls back to white.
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
                        swatch.generateTextColors();
                        int rgb = swatch.rgb;
                        int rgb1 = Color.WHITE;
                        if (Color.red(rgb) != 255 || Color.green(rgb) != 255 || Color.blue(rgb) != 255) {
                            rgb1 = rgb;
                        }

                        swatch.generateTextColors();
                        // The swatch's text color goes to the secondary lines, and the swatch
                        // color itself goes to the title and buttons.
                        int rgb2 = swatch.textColor;
                        tips.setTextColor(rgb2);
                        artist.setTextColor(rgb2);
                        title.setTextColor(rgb1);
                        prev.setTint(rgb1);
                        play.setTint(rgb1);
                        next.setTint(rgb1);
                    } else {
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
            title.setText(appContext.getString(R.string.please_pick_music_app));
        }

        // 绑定点击事件
        if (isClickable()) {
            Intent primary;
            primary = new Intent();
            primary = ElementFactory.bindFillInIntent(parentClick.layout, parentClick.viewId, primary);
            primary = ElementFactory.bindFillInIntent(album.layout, album.viewId, primary);
            primary = ElementFactory.bindFillInIntent(prev.layout, prev.viewId, primary);
            primary = ElementFactory.bindFillInIntent(play.layout, play.viewId, primary);
            next.layout.setOnClickFillInIntent(next.viewId, primary);
        } else {
            // Without permission every control opens the permission screen. With no app picked
            // they all use the fallback. Otherwise they use fill-in intents, while the parent
            // keeps the fallback.
            boolean permission = WidgetUtils.isNotificationListenerEnabled(appContext, CommNotificationListenerService.class);
            parent.setOnClick(createFallbackIntent());

            if (!permission) {
                album.setOnClick(SDKFunctionActivity.createClickIntent(this, NotificationPermissionActivity.class));
                play.setOnClick(SDKFunctionActivity.createClickIntent(this, NotificationPermissionActivity.class));
                prev.setOnClick(SDKFunctionActivity.createClickIntent(this, NotificationPermissionActivity.class));
                next.setOnClick(SDKFunctionActivity.createClickIntent(this, NotificationPermissionActivity.class));
            } else if (TextUtils.isEmpty(pkg)) {
                album.setOnClick(createFallbackIntent());
                play.setOnClick(createFallbackIntent());
                prev.setOnClick(createFallbackIntent());
                next.setOnClick(createFallbackIntent());
            } else {
                Intent primary = new Intent();
                primary = ElementFactory.bindFillInIntent(album.layout, album.viewId, primary);
                primary = ElementFactory.bindFillInIntent(play.layout, play.viewId, primary);
                primary = ElementFactory.bindFillInIntent(prev.layout, prev.viewId, primary);
                next.layout.setOnClickFillInIntent(next.viewId, primary);
            }
        }

        return layout;
    }

    /**
     * A tap on the whole area acts only when permission is missing or no app is picked. Otherwise
     * it does nothing.
     */
    @Override
    public void onClick(Context context, Intent intent, int id) {
        String pkg = getExtras().get("launch_app_package_name", String.class, null);
        String appName = context.getString(R.string.design_music);

        if (id == R.id.parent_click) { // 整个界面
            if (!WidgetUtils.isNotificationListenerEnabled(appContext, CommNotificationListenerService.class)) { // 权限
                SDKFunctionActivity.launchFromWidget(this, context, NotificationPermissionActivity.class, null);
            } else if (TextUtils.isEmpty(pkg)) { // 未选择音乐APP
                showTip(context, appName);
            }
        } else if (id == R.id.album) {
            if (!WidgetUtils.isNotificationListenerEnabled(appContext, CommNotificationListenerService.class)) { // 权限
                SDKFunctionActivity.launchFromWidget(this, context, NotificationPermissionActivity.class, null);
            } else if (TextUtils.isEmpty(pkg)) { // 未选择音乐APP
                showTip(context, appName);
            } else { // 启动音乐APP
                WidgetUtils.launchApp(context, pkg);
            }
        } else if (id == R.id.prev_btn) {
            sendMediaKey(context, pkg, 0);
        } else if (id == R.id.play_btn) {
            sendMediaKey(context, pkg, 1);
        } else if (id == R.id.next_btn) {
            sendMediaKey(context, pkg, 2);
        }
    }

    // action: 0 上一首，1 播放/暂停，2 下一首
    public final void sendMediaKey(Context context, String pkg, int action) {
        if (!WidgetUtils.isNotificationListenerEnabled(appContext, CommNotificationListenerService.class)) { // 需要开启通知使用权
            DialogActivity.launch(context, NotificationPermissionActivity.class);
        } else if (TextUtils.isEmpty(pkg)) { // 未选择音乐APP
            // An empty package shows both a toast and the in-widget tip.
            ToastUtils.show(R.string.please_pick_music_app);
            showTip(context, context.getString(R.string.music_app_not_run));
        } else {
            MediaController mediaController = CommNotificationListenerService.findMediaController(context, pkg);
            if (mediaController != null) {
                int keyCode;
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
                WidgetUtils.launchApp(context, pkg);
            }
        }
    }
}
