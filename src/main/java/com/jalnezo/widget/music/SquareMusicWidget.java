/*
 * Renders a 2×2 music widget that shows the chosen music app's track title, playing or paused
 * state and cover, and turns taps into media key presses. createRemoteViews reads the media
 * session through CommNotificationListenerService. When there is no session or no metadata, it
 * falls back to the last title kept in prefs and the cover saved in the cache file. The cover is
 * shown as a notched, rounded square from cropCircle; outside night mode a blurred, grey-tinted
 * copy becomes the background, and a Palette swatch from its top half picks the text colors.
 * onClick and sendMediaKey route taps by view id, checking notification access first, then the
 * chosen package, then a live controller. onInit adds the listener to the service's static list
 * and onDestroy removes it.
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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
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

import java.io.File;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import unnamed.CornerRadiusSetting;
import unnamed.AppUtils;
import unnamed.BackgroundViews;
import unnamed.BaseWidget;
import unnamed.ColorHelper;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import unnamed.DrawableUtils;
import unnamed.ExtraBundle;
import unnamed.GravityOption;
import unnamed.ImageElement;
import unnamed.LayoutNode;
import unnamed.WidgetRemoteViews;
import unnamed.Logger;
import unnamed.MusicAppOption;
import unnamed.NextButtonOption;
import unnamed.NotificationAccessFunction;
import unnamed.SquareSettings;
import jp.wasabeef.glide.transformations.BlurTransformation;
import unnamed.SquareMusicDesign;
import unnamed.StringUtils;
import unnamed.WidgetDefaults;
import unnamed.TextNode;
import unnamed.ViewNode;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;


import androidx.palette.graphics.Palette;

@WidgetInfo(
    widgetId    = 77,
    searchId    = 1077,
    widgetName  = "音乐小部件#2",
    widgetDescription   = "",
    needWidth   = 2,
    needHeight  = 2,
    previewWidth    = 2,
    previewHeight   = 2,
    canVerResize        = false,
    canHorResize        = false)
@WidgetDesign(SquareMusicDesign.class)
public class SquareMusicWidget extends BaseWidget{

    public SquareMusicWidget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    /**
     * Dispatches on the tapped view id. The parent layout acts only when access is missing or no
     * app is chosen, and calls launchDefault in both cases. The album opens the notification
     * access function, launchDefault or the chosen app, checked in that order. Play and next go
     * through sendMediaKey with actions 1 and 2.
     */
    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        // The package is read from the extras under launch_app_package_name, while
        // createRemoteViews reads it through MusicAppOption. A missing value is null, which
        // TextUtils.isEmpty treats like an empty string.
        String pkg = getExtras().get("launch_app_package_name", String.class, null);
        String name = context.getString(R.string.design_music);
        if(viewId == R.id.parent_layout) {
            if(!AppUtils.isServiceEnabled(context, CommNotificationListenerService.class)) {
                launchDefault(context, name);
            } else {
                if(TextUtils.isEmpty(pkg)) {
                    launchDefault(context, name);
                }
            }
        } else if(viewId == R.id.album) {
            if(!AppUtils.isServiceEnabled(context, CommNotificationListenerService.class)) {
                SDKFunctionActivity.start(this, context, NotificationAccessFunction.class, null);
            } else {
                if(TextUtils.isEmpty(pkg)) {
                    launchDefault(context, name);
                } else {
                    AppUtils.launchApp(context, pkg);
                }
            }
        } else if(viewId == R.id.play_btn) {
            sendMediaKey(context, pkg, 1);
        } else if(viewId == R.id.next_btn || viewId == R.id.next_wrap) {
            sendMediaKey(context, pkg, 2);
        }
    }
    @Override
    public void onInit(ExtraBundle extraBundle) {
        // The listener list is static on the service. The same listener must be removed in
        // onDestroy, or it stays registered after the widget goes away.
        CommNotificationListenerService.listeners.add(listener);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        CommNotificationListenerService.listeners.remove(listener);
    }

    /**
     * The picker preview is a static image chosen only by night mode, with no media session
     * involved.
     */
    @Override
    public View createPreview(WidgetParams params) {
        ImageView preview = new ImageView(params.context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        preview.setImageResource(params.nightMode ? R.drawable.appwidget_music_square_img_preview_night :
                R.drawable.appwidget_music_square_img_preview);
        return preview;
    }

    /**
     * Builds the widget in three stages. First it sets defaults for the paused state and the
     * placeholder title. Then live session data may replace the title, state, cover, background
     * and text colors. Last comes click wiring that depends on preview mode, notification access
     * and the chosen app. Each Glide call blocks on submit().get(), so this method waits for every
     * transform.
     */
    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        ExtraBundle bundle = params.extras;
        float shadowRadius = 1f;
        // The drawer carries the normal widget background with shadow radius 1 and the user's
        // alpha. It is replaced by the album backdrop only in day mode when a cover exists.
        BackgroundViews drawer = new BackgroundViews(this, params, true, true);
        drawer.background.apply(params, true, shadowRadius, 0);
        drawer.background.setAlpha(params.getBgAlpha());

        WidgetRemoteViews rv = new WidgetRemoteViews(this, R.layout.appwidget_music_square);
        HashMap rvUnits = new HashMap<>();

        LayoutNode parentLayout = new LayoutNode(rv, R.id.parent_layout);
        // Each putAndNew call is given rvUnits, the previously built node and that node's id. Java
        // evaluates nested calls innermost first, so below, square, square_album and album are
        // built in that order, and align_left through play_btn likewise.
        ImageElement bgImage = StringUtils.putAndNewImage(R.id.parent_layout, rvUnits, parentLayout, rv,
                R.id.square_bg);
        ViewNode bgLayout = StringUtils.putAndNewGroup(R.id.square_bg, rvUnits, bgImage, rv, R.id.bg_layout);
        // The last node of a chain is not passed to any later call, so it is put into rvUnits here
        // directly, as play_btn is further down.
        rvUnits.put(R.id.bg_layout, bgLayout);
        TextNode tips = new TextNode(rv, R.id.tips);
        rvUnits.put(R.id.tips, tips);
        ViewNode nextWrap = new LayoutNode(rv, R.id.next_wrap);
        rvUnits.put(R.id.next_wrap, nextWrap);
        ViewNode nextShape = new LayoutNode(rv, R.id.next_shape);
        rvUnits.put(R.id.next_shape, nextShape);
        TextNode nextText = new TextNode(rv, R.id.next_text);
        ImageElement nextIcon = StringUtils.putAndNewImage(R.id.next_text, rvUnits, nextText, rv,
                R.id.next_icon);
        TextNode title = StringUtils.putAndNewText(R.id.next_icon, rvUnits, nextIcon, rv, R.id.title);
        ImageElement albumLayout = StringUtils.putAndNewImage(R.id.square_album, rvUnits,
                StringUtils.putAndNewImage(R.id.square, rvUnits,
                        StringUtils.putAndNewImage(R.id.title, rvUnits, title, rv, R.id.square),
                        rv, R.id.square_album),
                rv, R.id.album);
        ImageElement playBtn = StringUtils.putAndNewImage(R.id.align_bottom, rvUnits,
                StringUtils.putAndNewImage(R.id.align_right, rvUnits,
                        StringUtils.putAndNewImage(R.id.align_top, rvUnits,
                                StringUtils.putAndNewImage(R.id.align_left, rvUnits,
                                        StringUtils.putAndNewImage(R.id.album, rvUnits, albumLayout, rv,
                                                R.id.align_left),
                                        rv, R.id.align_top),
                                rv, R.id.align_right),
                        rv, R.id.align_bottom),
                rv, R.id.play_btn);
        rvUnits.put(R.id.play_btn, playBtn);

        //播放与暂停图标
        int playRes = 0;
        int pauseRes = 0;
        boolean night = params.nightMode;
        // Dark icons are used in night mode. playRes is the default, and pauseRes replaces it only
        // when the session reports STATE_PLAYING.
        playRes = night ? R.drawable.appwidget_music_square_ic_play_dark_24 : R.drawable.appwidget_music_square_ic_play_24;
        pauseRes = night ? R.drawable.appwidget_music_square_ic_pause_dark_24 : R.drawable.appwidget_music_square_ic_pause_24;

        //圆角
        boolean radiusSwitch = SquareSettings.get(bundle, true);
        //喜好的音乐应用
        String pkg = MusicAppOption.getPackageName(bundle);
        //文字颜色
        int textColor = params.textColor;
        int barTextColor = textColor;
        // 状态文字与切换按钮的透明度最高为0x99
        if(Color.alpha(textColor) > 153) {
            // For example, opaque white 0xFFFFFFFF becomes 0x99FFFFFF with the same RGB, while a
            // color whose alpha is already 0x80 is used unchanged.
            barTextColor = (0x99 << 24) | (textColor & 0x00ffffff);
        }
        //强调色
        int cornerRadiusDp = CornerRadiusSetting.get(bundle, WidgetDefaults.CORNER_RADIUS);
        //显示按下切换按钮
        boolean showNext = NextButtonOption.isEnabled(bundle, true);

        // The container is emptied before the drawer is added, so the drawer is its only child.
        bgLayout.removeAllViews();
        bgLayout.views.addView(bgLayout.viewId, drawer);
        parentLayout.setGravity(GravityOption.get(bundle, Gravity.TOP | Gravity.LEFT));
        // With rounded mode off, the square background image is hidden; the same flag later makes
        // the album backdrop square.
        bgImage.setVisibility(radiusSwitch ? View.VISIBLE : View.GONE);
        // These are the defaults for the cases with no access, no app or no session; the branches
        // below overwrite them.
        tips.setText(context.getString(R.string.paused));
        tips.setTextColor(barTextColor);
        title.setText(context.getString(R.string.music_app_not_run));
        title.setTextColor(textColor);
        playBtn.setImageResource(playRes);
        // When the next button is hidden its colors are not set here, and the swatch branch below
        // also skips them.
        if(showNext) {
            nextWrap.setVisibility(View.VISIBLE);
            nextShape.setBackgroundResource(R.drawable.appwidget_music_square_selector_next_bg);
            nextText.setTextColor(barTextColor);
            nextIcon.setTint(barTextColor);
        } else {
            nextWrap.setVisibility(View.GONE);
        }
        boolean isLoadImg = false;
        // isLoadImg stays false on every path that gets no cover, and then a placeholder album
        // icon is drawn after this block.
        if(!AppUtils.isServiceEnabled(context, CommNotificationListenerService.class)) {
            title.setText(context.getString(R.string.not_music_permissions));
        } else {
            if(TextUtils.isEmpty(pkg)) {
                title.setText(context.getString(R.string.please_pick_music_app));
            } else {
                // The cache file holds the last cover saved below and is read back when the
                // session has no metadata.
                File cacheFile = getCacheFile();
                MediaController controller =
                        CommNotificationListenerService.findMediaController(context, pkg);
                MediaMetadata metadata = controller == null ? null : controller.getMetadata();
                PlaybackState playbackState = controller == null ? null : controller.getPlaybackState();

                Bitmap album = null;
                // With no controller or no metadata, the widget shows the last title stored in
                // prefs, or music_app_not_run if none was stored. The cover comes from the cache
                // file and may be null.
                if (controller == null || metadata == null) {
                    String musicTitle = prefs.getString("current_music_title",
                                            context.getString(R.string.music_app_not_run));
                    title.setText(musicTitle);
                    album = UsageStatsUtils.loadBitmap(cacheFile);
                } else {
                    String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                    // Title and artist are joined with " - " only when the artist is non-empty.
                    // For example, title "A" with artist "B" gives "A - B", and a null title with
                    // artist "B" gives " - B".
                    String musicTitle = Objects.toString(metadata.getString(MediaMetadata.METADATA_KEY_TITLE), "")
                            + (TextUtils.isEmpty(artist) ? "" : " - " + artist);
                    // Stored so that later builds without metadata can still show the last title.
                    prefs.putString("current_music_title", musicTitle);
                    title.setText(musicTitle);
                    // Cover lookup order is ART, then ALBUM_ART, then DISPLAY_ICON, then the
                    // service's artworkCache entry for this package; the first non-null result
                    // wins.
                    Bitmap content = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
                    if(content == null) {
                        content = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
                    }
                    if(content == null) {
                        content = metadata.getBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON);
                    }
                    CommNotificationListenerService.CachedArtwork cachedArtwork = CommNotificationListenerService
                            .artworkCache.get(pkg);
                    if(content == null && cachedArtwork != null) {
                        content = cachedArtwork.bitmap;
                    }
                    // A found cover overwrites the cache file. With no cover the file is deleted,
                    // so the fallback path does not load an earlier track's cover.
                    if(content != null) {
                        album = content;
                        UsageStatsUtils.saveBitmap(cacheFile, album);
                    } else {
                        Logger.log("album is null");
                        UsageStatsUtils.deleteFile(cacheFile);
                    }
                }
                // Only STATE_PLAYING counts as playing. Any other state, or a null state, shows
                // the paused text and keeps the play icon.
                if (playbackState != null && playbackState.getState() == PlaybackState.STATE_PLAYING) {
                    tips.setText(context.getString(R.string.playing));
                    playBtn.setImageResource(pauseRes);
                } else {
                    tips.setText(context.getString(R.string.paused));
                }
                if(album != null) {
                    // On failure the album itself is used unblurred.
                    Bitmap blurredAlbum = album;
                    try {
                        // The blur radius passed is 100, and get() blocks until Glide finishes.
                        blurredAlbum = Glide.with(context).asBitmap().load(album)
                            .transform(new BlurTransformation(100)).submit().get();
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The notched crop uses the original album, not the blurred copy.
                    albumLayout.setImageBitmap(cropCircle(album));

                    // 夜间模式不绘制专辑背景
                    if (night) {
                        // Night mode still counts as a loaded image, so the placeholder is not
                        // drawn, but the default background stays.
                        isLoadImg = true;
                    } else {
                        // The value from RaccoonComm.getGrey is turned into a fill color by
                        // ColorHelper, and that color sits under the blurred album as a tint.
                        int grey = RaccoonComm.getGrey(blurredAlbum);
                        grey = ColorHelper.greyToColor(grey);
                        Point imgSize = params.size;
                        int dstWidth = imgSize.x;
                        int dstHeight = imgSize.y;
                        // In rounded mode the target is a square of the shorter side, so a 300×200
                        // size becomes 200×200. Otherwise the full widget size is used.
                        if(radiusSwitch) {
                            int realWidth = Math.min(dstWidth, dstHeight);
                            dstWidth = realWidth;
                            dstHeight = realWidth;
                        }

                        int cornerRadius = AppUtils.dpToPx(context, cornerRadiusDp);
                        Paint paint = new Paint();
                        // Alpha 153 draws the blurred album at about 60% opacity over the grey
                        // fill, so the grey shows through as a tint.
                        paint.setAlpha(153);
                        paint.setAntiAlias(true);
                        paint.setDither(true);
                        // The composite is sized to the blurred bitmap; scaling to the widget
                        // happens in the Glide request below.
                        Bitmap destImage = Bitmap.createBitmap(blurredAlbum.getWidth(),
                                blurredAlbum.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(destImage);
                        canvas.drawColor(grey);
                        canvas.drawBitmap(blurredAlbum, new Matrix(), paint);
                        try {
                            // CenterCrop runs before RoundedCorners, so the corners are cut on the
                            // final dstWidth×dstHeight image. The radius is kept at least 1
                            // because Glide's RoundedCorners rejects non-positive radii. On
                            // failure the unscaled, unrounded composite is used.
                            RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(destImage)
                                .override(dstWidth, dstHeight);
                            BitmapTransformation[] transformations = new BitmapTransformation[2];
                            transformations[0] = new CenterCrop();
                            transformations[1] = new RoundedCorners(Math.max(1, cornerRadius));
                            destImage = request.transform(transformations).submit().get();
                        } catch (ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                        }

                        // The backdrop already has its own corners and tint, so the drawer's
                        // radius is set to 0 and its alpha to full, overriding the user's
                        // background alpha set above.
                        drawer.background.setCornerRadius(0);
                        drawer.background.setAlpha(255);
                        drawer.background.setImageBitmap(destImage);

                        isLoadImg = true;
                        //获取mostTextColor的代码
                        Palette.Builder paletteBuilder = new Palette.Builder(blurredAlbum);
                        // Only the top half of the blurred album is sampled; for a 400×400 bitmap
                        // the region runs from 0,0 to 400,200.
                        paletteBuilder.setRegion(0, 0, blurredAlbum.getWidth(), blurredAlbum.getHeight() / 2);
                        Palette palette = paletteBuilder.generate();
                        // Swatches are tried in order: vibrant, dark vibrant, light vibrant,
                        // muted, dark muted, then the first of all swatches.
                        Palette.Swatch swatch = palette.getVibrantSwatch();
                        if (swatch == null) {
                            swatch = palette.getDarkVibrantSwatch();
                        }
                        if (swatch == null) {
                            swatch = palette.getLightVibrantSwatch();
                        }
                        if (swatch == null) {
                            swatch = palette.getMutedSwatch();
                        }
                        if (swatch == null) {
                            swatch = palette.getDarkMutedSwatch();
                        }
                        // 如果提取不到， 那么就在所有swatches中选取第一个
                        if (swatch == null && palette.getSwatches().size() > 0)
                            swatch = palette.getSwatches().get(0);
                        if(swatch != null) {
                            int titleColor = swatch.getRgb();
                            // A swatch whose RGB is pure white is replaced by the Color.WHITE
                            // constant, which is opaque white.
                            if(Color.red(titleColor) == 255 &&
                                    Color.green(titleColor) == 255 &&
                                    Color.blue(titleColor) == 255) {
                                titleColor = Color.WHITE;
                            }
                            // Tips and the next button use the swatch's body text color, which
                            // Palette picks to read against the swatch color. The title uses the
                            // swatch color itself.
                            int onBodyTextColor = swatch.getBodyTextColor();
                            tips.setTextColor(onBodyTextColor);
                            title.setTextColor(titleColor);
                            if(showNext) {
                                nextText.setTextColor(onBodyTextColor);
                                nextIcon.setTint(onBodyTextColor);
                            }
                        } else {
                            // With no swatch at all, every text element is set to white, including
                            // the next button even when it is hidden.
                            tips.setTextColor(Color.WHITE);
                            title.setTextColor(Color.WHITE);

                            nextText.setTextColor(Color.WHITE);
                            nextIcon.setTint(Color.WHITE);
                        }
                    }
                }
            }
        }

        // Reached when no cover was found or when access or a chosen app is missing. The
        // placeholder icon gets the same notch and rounding as a real cover.
        if(!isLoadImg) {
            albumLayout.setImageBitmap(cropCircle(
                    DrawableUtils.toBitmap(ContextCompat.getDrawable(context, R.drawable.appwidget_music_square_ic_album))));
        }

        // In preview, buildIntent is called for parent, album and play in that order, each call
        // taking the intent returned by the previous one. The result is set on next_wrap.
        if(isPreview()) {
            Intent fillIn = new Intent();
            fillIn = StringUtils.buildIntent(parentLayout.views, parentLayout.viewId, fillIn);
            fillIn = StringUtils.buildIntent(albumLayout.views, albumLayout.viewId, fillIn);
            fillIn = StringUtils.buildIntent(playBtn.views, playBtn.viewId, fillIn);
            nextWrap.views.setClickIntent(nextWrap.viewId, fillIn);
        }
        else {
            // Access is checked again because the earlier result was not stored and the click
            // wiring depends on it.
            boolean pmStatus = AppUtils.isServiceEnabled(context, CommNotificationListenerService.class);
            parentLayout.setClickPendingIntent(getLaunchPendingIntent());
            //无权限的
            if(!pmStatus) {
                // Without access, album, play and next each open the notification access function,
                // while the parent keeps the launch intent.
                albumLayout.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, NotificationAccessFunction.class));
                playBtn.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, NotificationAccessFunction.class));
                nextWrap.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, NotificationAccessFunction.class));
            } else {
                //无喜好应用的，显示小部件喜好应用配置界面
                if(TextUtils.isEmpty(pkg)) {
                    // With no chosen app, every control uses the same launch intent as the parent.
                    albumLayout.setClickPendingIntent(getLaunchPendingIntent());
                    playBtn.setClickPendingIntent(getLaunchPendingIntent());
                    nextWrap.setClickPendingIntent(getLaunchPendingIntent());
                }
                //已配置喜好应用的，音乐播放器逻辑显示
                else {
                    // With an app chosen, the album and play fill-in intents are chained and set
                    // on next_wrap; this is the preview chain without the parent.
                    Intent fillIn = new Intent();
                    fillIn = StringUtils.buildIntent(albumLayout.views, albumLayout.viewId, fillIn);
                    fillIn = StringUtils.buildIntent(playBtn.views, playBtn.viewId, fillIn);
                    nextWrap.views.setClickIntent(nextWrap.viewId, fillIn);
                }
            }
        }

        return rv;
    }

    /**
     * Maps action to a media key: 0 is previous, 1 is play/pause and 2 is next, and any other
     * value does nothing after the checks. Before dispatching it needs notification access,
     * otherwise a dialog for it opens. It then needs a non-empty package, otherwise launchDefault
     * runs, and a live controller for that package, otherwise the app is launched.
     */
    public final void sendMediaKey(Context context, String pkg, int action) {
        if(!AppUtils.isServiceEnabled(context, CommNotificationListenerService.class)) {
            DialogActivity.launch(context, NotificationAccessFunction.class);
            return;
        }
        if(TextUtils.isEmpty(pkg)) {
            launchDefault(context, context.getString(R.string.design_music));
            return;
        }
        MediaController controller =
                CommNotificationListenerService.findMediaController(context, pkg);
        if(controller == null) {
            AppUtils.launchApp(context, pkg);
            return;
        }
        switch (action) {
            case 0:
                Logger.log("sendMediaButtonKey KEYCODE_MEDIA_PREVIOUS");
                CommNotificationListenerService
                        .dispatchMediaKey(controller, (KeyEvent.KEYCODE_MEDIA_PREVIOUS));
                break;
            case 1:
                Logger.log("sendMediaButtonKey KEYCODE_MEDIA_PLAY_PAUSE");
                CommNotificationListenerService
                        .dispatchMediaKey(controller, (KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
                break;
            case 2:
                Logger.log("sendMediaButtonKey KEYCODE_MEDIA_NEXT");
                CommNotificationListenerService
                        .dispatchMediaKey(controller, (KeyEvent.KEYCODE_MEDIA_NEXT));
                break;
        }
    }

    /**
     * 切圆角
     *
     * @param bitmap 图片
     * @return 圆角图片
     */
    public final Bitmap cropCircle(Bitmap bitmap) {
        // Produces a square bitmap whose side is the shorter input side capped at 80dp. It then
        // cuts a circular notch into the right edge and rounds the corners.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // For example, a 500×300 bitmap where 80dp converts to 240px gives a length of 240.
        int length = Math.min(width, height);
        int maxLength = AppUtils.dpToPx(context, 80.0F);
        if(length > maxLength) {
            length = maxLength;
        }
        Bitmap cropBitmap = null;
        // Non-square input is scaled and center-cropped by Glide to length×length.
        if (width != height) {
            try {
                cropBitmap = Glide.with(context).asBitmap().load(bitmap)
                        .override(length).transform(new CenterCrop()).submit().get();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
                // On failure an uncropped copy is used, so the notch can still be cut.
                cropBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } else {
            // Square input is scaled onto a new mutable length×length bitmap, so both scale
            // factors are equal; 300 to 240 gives 0.8.
            cropBitmap = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cropBitmap);
            Matrix matrix = new Matrix();
            float scaleX = length / (float) width;
            float scaleY = length / (float) height;
            matrix.preScale(scaleX, scaleY);
            canvas.drawBitmap(bitmap, matrix, new Paint());
        }

        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // SRC_OUT keeps the paint only where the bitmap was transparent, so drawing an opaque
        // circle over opaque pixels clears them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        Canvas canvas = new Canvas(cropBitmap);
        // 在右侧挖出一个圆形缺口
        canvas.drawCircle(length / 1f, length * 0.63f, length * 0.3f, paint);

        try {
            // The corner radius is length/8, kept at least 1 for Glide, so a length of 240 gives
            // 30. On failure the notched bitmap is returned without rounded corners.
            cropBitmap = Glide.with(context).asBitmap().load(cropBitmap)
                    .transform(new RoundedCorners(Math.max(1, length / 8)))
                    .submit()
                    .get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return cropBitmap;
    }

}
