/*
 * Builds a picture widget that shows either one chosen image file or a random image from a folder,
 * and falls back to a placeholder layout when no bitmap loads. createRemoteViews reads the stored
 * extras and picks the file, loads it at the widget's size through loadBitmap, then fills either
 * the image layout or the default layout. Random mode keeps its choice in prefs under curPic and
 * lastUpdatePathTime, and onClick resets the time to force a new pick. onClick dispatches on view
 * ID: it launches a stored target, re-picks at random, or calls launchDefault.
 */
package com.jalnezo.widget.picture.miui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;

import java.io.File;
import java.util.HashMap;
import java.util.Random;

import unnamed.BaseWidget;
import unnamed.ViewNode;
import unnamed.ExtraBundle;
import com.bumptech.glide.request.FutureTarget;
import unnamed.ImageElement;
import unnamed.ImageFilter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import unnamed.AppLauncher;
import unnamed.WidgetRemoteViews;
import unnamed.Logger;
import unnamed.WidgetMode;
import unnamed.PictureConfig;
import unnamed.WidgetProviderRef;
import unnamed.StringUtils;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;

/**
 * The 4x2 and 4x4 widgets subclass this one, so changes here apply to all three sizes.
 */
@WidgetInfo(
    widgetId = 83, widgetName = "桌面图片 2x2", widgetDescription = "", previewWidth = 2, previewHeight = 2, searchId = 1083
)
@WidgetProviderRef(MiuiPicture2x2WidgetProvider.class)
@WidgetDesign(PictureConfig.class)
public class MiuiPicture2x2Widget extends BaseWidget {

    public MiuiPicture2x2Widget(Context context, int widgetId) {
        super(context, widgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int id) {
        ExtraBundle extras = getExtras();
        if (id == R.id.click_layout) {
            // A missing or empty launch value leaves this click without effect.
            String launch = extras.get("launch", String.class, null);
            if (!TextUtils.isEmpty(launch)) {
                AppLauncher.launch(context, launch);
            }
        } else if (id == R.id.random_click_layout) {
            // Zeroing the timestamp makes the age check in createRemoteViews exceed one minute,
            // because |0 - now| is far over 60000 ms. The next build therefore picks a new random
            // file, even inside the minute.
            prefs.putLong("lastUpdatePathTime", 0);
            refresh();
        } else if (id == R.id.choose_pic) {
            launchDefault(context, null);
        }
    }


    @Override
    public View createPreview(WidgetParams request) {
        ImageView imageView = new ImageView(request.context);
        imageView.setImageResource(R.drawable.appwidget_picture_img_simple);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams request) {
        ExtraBundle extras = request.extras;
        String picturePath = extras.get("picture", String.class, null);
        // Normalised to empty, so the File constructors and the equals comparison below never get
        // null.
        picturePath = picturePath == null ? "" : picturePath;
        Bitmap bitmap = null;
        // In mode 1 "picture" is a file name under getPictureDir(). In every other mode it is a folder
        // path, and a random image from it is shown.
        if (WidgetMode.getMode(extras) == 1) {
            String path = new File(getPictureDir(), picturePath).getAbsolutePath();
            bitmap = loadBitmap(request, path);
        } else {
            // The last pick and its time in milliseconds come from prefs. The defaults, empty and
            // 0, mean nothing has been picked yet.
            String lastUpdatePicPath = prefs.getString("curPic", "");
            long lastUpdatePathTime = prefs.getLong("lastUpdatePathTime", 0L);
            long curTime = System.currentTimeMillis();
            File file = new File(lastUpdatePicPath);
            File parentFile = file.getParentFile();

            // Pick a new random picture from the folder unless the current one is still valid and recent
            if (TextUtils.isEmpty(lastUpdatePicPath) || !file.exists() || parentFile == null || !parentFile.getAbsolutePath().equals(picturePath) || Math.abs(lastUpdatePathTime - curTime) > 60 * 1000) {
                File picDir = new File(picturePath);
                File[] files = picDir.listFiles(ImageFilter.IMAGE_FILTER);

                if (files != null && files.length > 0) {
                    // Uniform pick over the filtered files, so the same file as last time can come
                    // up again.
                    int i = new Random().nextInt(files.length);
                    String path = files[i].getAbsolutePath();
                    bitmap = loadBitmap(request, path);

                    // The pick is saved even if loading failed. Within the next minute the same
                    // file is retried instead of a new one being drawn.
                    prefs.putString("curPic", path);
                    prefs.putLong("lastUpdatePathTime", curTime);
                } else {
                    // listFiles gives null for a non-directory or a read error. That case, like a
                    // folder with no images, leaves bitmap null and selects the default layout.
                    bitmap = null;
                }
            } else {
                bitmap = loadBitmap(request, lastUpdatePicPath);
            }
        }

        if (bitmap != null) {
            WidgetRemoteViews layoutBuilder = new WidgetRemoteViews(this, R.layout.appwidget_picture_miui_new_image);
            HashMap nodes = new HashMap<>();

            ViewNode bgClick = new ViewNode(layoutBuilder, android.R.id.background);
            nodes.put(android.R.id.background, bgClick);

            ImageElement imageView = new ImageElement(layoutBuilder, R.id.img_view);
            ViewNode randomClick = StringUtils.putAndNewView(R.id.img_view, nodes, imageView, layoutBuilder, R.id.random_click_layout);
            nodes.put(R.id.random_click_layout, randomClick);

            ViewNode click = new ViewNode(layoutBuilder, R.id.click_layout);
            nodes.put(R.id.click_layout, click);


            imageView.views.setImageViewBitmap(imageView.viewId, bitmap);
            Intent intent = new Intent();
            randomClick.views.setClickIntent(randomClick.viewId, intent);

            // In single-file mode the random tap area is hidden, so only the click layout receives
            // taps.
            randomClick.setVisibility(WidgetMode.getMode(extras) == 1 ? View.GONE : View.VISIBLE);
            click.setVisibility(View.VISIBLE);
            String launch = extras.get("launch", String.class, null);
            // The launcher intent is used only when no launch target is stored. A stored target is
            // opened by onClick.
            if (TextUtils.isEmpty(launch) && !isPreview()) {
                click.setClickPendingIntent(getLaunchPendingIntent());
            } else {
                Intent clickIntent = new Intent();
                click.views.setClickIntent(click.viewId, clickIntent);
            }
            return layoutBuilder;
        } else {
            // Placeholder layout, shown whenever no bitmap was produced in either mode. Its
            // choose_pic view gets the widget's launch intent.
            WidgetRemoteViews layoutBuilder = new WidgetRemoteViews(this, R.layout.appwidget_picture_miui_image_default);

            HashMap nodes = new HashMap<>();

            ViewNode bgClick = new ViewNode(layoutBuilder, android.R.id.background);
            nodes.put(android.R.id.background, bgClick);

            ViewNode chooser = new ViewNode(layoutBuilder, R.id.choose_pic);
            ImageElement imageView = StringUtils.putAndNewImage(R.id.choose_pic, nodes, chooser, layoutBuilder, R.id.icon_img);
            nodes.put(R.id.icon_img, imageView);
            chooser.setClickPendingIntent(getLaunchPendingIntent());

            return layoutBuilder;
        }
    }

    /**
     * Loads path through Glide scaled to the request's widget size and blocks on the FutureTarget
     * until the load ends. An empty path gives null. Any exception, interruption included, is
     * logged and also gives null.
     */
    public final Bitmap loadBitmap(WidgetParams request, String path) {
        Logger.log("loadImage path=" + path);
        Point size = request.size;
        final int width = size.x;
        final int height = size.y;
        float radius = request.context.getResources().getDimension(R.dimen.miui_widget_radius);
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {
            try {
                final FutureTarget<Bitmap> futureTarget =
                        Glide
                                .with(context)
                                .asBitmap()
                                .load(path)
                                .apply(new RequestOptions())
                                .override(width, height)
                                .submit();
                bitmap = futureTarget.get();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(e.getMessage());
            }
        }
        return bitmap;
    }


}
